package com.dranerio.common.router

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app has no route tables made at build time: each module's start code hands its paths to ARouter here, one route
 * group per first path segment; a Fragment class is a fragment route, anything else an Activity route.
 */
object ZKRouteTable {

    fun register(vararg routes: Pair<String, Class<*>>) {
        routes.groupBy { it.first.split('/')[1] }.forEach { (group, list) ->
            ARouter.getInstance().addRouteGroup { atlas ->
                list.forEach { (path, cls) ->
                    val type = if (Fragment::class.java.isAssignableFrom(cls)) RouteType.FRAGMENT else RouteType.ACTIVITY
                    atlas[path] = RouteMeta.build(type, cls, path, group, null, -1, Int.MIN_VALUE)
                }
            }
        }
    }
}
