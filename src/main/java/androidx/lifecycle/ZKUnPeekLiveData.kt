/*
 * A LiveData that counts a host as active from CREATED rather than STARTED. It does this by
 * repeating the usual observe registration with its own bound observer. Because it is declared in
 * package androidx.lifecycle, it can reach package-level LiveData members such as
 * LifecycleBoundObserver and mOwner. Reflection inserts the wrapper into the private mObservers
 * map, and only a new insertion is then added to the owner's lifecycle.
 */
package androidx.lifecycle

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * 实现单次消息事件通知更新
 * 改造于：UnPeekLiveData
 */
class ZKUnPeekLiveData<T> : UnPeekLiveData<T>() {

    /**
     * 注册观察者，宿主处于 CREATED 及以上状态即视为活跃
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A destroyed owner would never deliver events, so nothing is registered.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        try {
            val createLifecycleBoundObserver = CreateLifecycleBoundObserver(owner, observer)
            // putIfAbsent returns the wrapper already stored for this observer, or null when this
            // call inserted the new one.
            val existing = callMethodPutIfAbsent(observer, createLifecycleBoundObserver)

            // Re-observing is allowed only with the same owner, for example calling observe(A, o)
            // twice. Calling observe(B, o) after A, or after a forever registration, throws.
            if (existing != null && !(existing is LiveData<*>.LifecycleBoundObserver && existing.isAttachedTo(owner))) {
                throw IllegalArgumentException("Cannot add the same observer with different lifecycles")
            }
            if (existing != null) {
                return
            }
            owner.lifecycle.addObserver(createLifecycleBoundObserver)
        } catch (e: IllegalArgumentException) {
            // The lifecycle-mismatch error is passed on to the caller. Any other exception, such
            // as a reflection failure, is printed, and the observer is left unregistered.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callMethodPutIfAbsent(observer: Observer<in T>, createLifecycleBoundObserver: Any): Any? {
        // 先拿到类字段 mObservers，也就是 SafeIterableMap
        val mObservers = getFieldObservers()

        // 反射获取 putIfAbsent 方法
        val putIfAbsent = mObservers.javaClass.getDeclaredMethod("putIfAbsent",Any::class.java,Any::class.java)
        putIfAbsent.isAccessible = true

        //SafeIterableMap调用putIfAbsent
        return putIfAbsent.invoke(mObservers, observer, createLifecycleBoundObserver)
    }

    private fun getFieldObservers(): Any {
        // The field is looked up on LiveData itself because getDeclaredField does not search
        // superclasses.
        val observersClass = LiveData::class.java
        val field = observersClass.getDeclaredField("mObservers")
        field.isAccessible = true
        return field.get(this)
    }

    private inner class CreateLifecycleBoundObserver(owner: LifecycleOwner, observer: Observer<in T>) :
            LiveData<T>.LifecycleBoundObserver(owner, observer) {
        /**
         * For example, a host that is stopped but not destroyed is still CREATED, so it keeps
         * receiving values.
         */
        override fun shouldBeActive(): Boolean {
            return this.mOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        }
    }

}
