// Stand-in for JetpackMvvm's getVmClazz (me.hgj.jetpackmvvm.ext): the view model class that a
// page names as the first type argument of its generic base class.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The first type argument of the nearest generic superclass of obj's class, as a Class. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        val superType = type.genericSuperclass
        if (superType is ParameterizedType) {
            val argument = superType.actualTypeArguments[0]
            if (argument is Class<*>) return argument as VM
        }
        type = type.superclass
    }
    throw IllegalArgumentException("${obj.javaClass.name} names no view model class")
}
