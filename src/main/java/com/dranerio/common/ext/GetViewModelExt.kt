/*
 * Obtains view models: one helper reads a class's first superclass type argument via reflection;
 * the others fetch a ZKBaseViewModel through an AndroidViewModelFactory scoped to an activity,
 * fragment, or host activity.
 */
package com.dranerio.common.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import java.lang.reflect.ParameterizedType

// 取 obj 所属类的父类第一个泛型参数
fun <VM> getVmClazz(obj: Any): VM {
    // Throws ClassCastException when the direct superclass has no type arguments; the cast to VM
    // is unchecked.
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

@Deprecated("已过时的方法，现在可以直接使用Ktx函数 viewmodels()获取")
inline fun <reified VM : ZKBaseViewModel> AppCompatActivity.getViewModel(): VM {
    val factory = ViewModelProvider.AndroidViewModelFactory(application)
    return ViewModelProvider(this, factory)[VM::class.java]
}

@Deprecated("已过时的方法，现在可以直接使用Ktx函数 viewmodels()获取")
inline fun <reified VM : ZKBaseViewModel> Fragment.getViewModel(): VM {
    val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    return ViewModelProvider(this, factory)[VM::class.java]
}

@Deprecated("已过时的方法，现在可以直接使用Ktx函数 activityViewModels()获取")
inline fun <reified VM : ZKBaseViewModel> Fragment.getActivityViewModel(): VM {
    val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    // Host-activity scope lets sibling fragments share one instance.
    return ViewModelProvider(requireActivity(), factory)[VM::class.java]
}
