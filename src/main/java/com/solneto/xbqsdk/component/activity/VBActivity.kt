/*
 * Gives an activity its view binding by reflection. onCreate passes the runtime class to
 * inflateBinding, which reads the superclass's first type argument and calls that binding class's
 * static inflate; VBFragment uses the same function.
 */
package com.solneto.xbqsdk.component.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * An activity whose content is the view binding named by its subclass's type argument.
 */
abstract class VBActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(javaClass, layoutInflater, null)
        setContentView(binding.root)
    }
}

/**
 * Inflates the binding class that type's superclass takes as its type argument.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(type: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB {
    // The runtime class's direct superclass must carry the binding class as its first type
    // argument, as VBActivity<XbqActivityLoginBinding> does for XbqLoginActivity; otherwise a cast
    // here throws.
    val bindingClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    // The receiver is null because inflate is static, and false leaves the root unattached, so the
    // caller places it.
    return inflate.invoke(null, inflater, parent, false) as VB
}
