/*
 * Holds an optional Context and an integer variant, and uses them for four jobs: wiring a k
 * component, looking up package details, deciding whether the calling app is an instant app, and
 * supplying an l_2 through q_2. build() needs the context to be set. It fills the component's
 * fields in a fixed order, because later steps read fields that earlier steps assign.
 */
package app.di

import A0.E_2
import J.l_2
import J.p_2
import J.q_2
import J.y_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process
import e0.k
import e0.n_2
import e0.u_2
import f0.e_2
import f0.g_2
import h0.b_2
import k0.c
import k0.d_2

class ComponentFactory : q_2 {

    // Selects which of the behaviours combined in this class an instance provides
    val variant: Int
    var context: Context? = null

    /**
     * Leaves context null, so build() throws until the public context property is assigned.
     */
    constructor() {
        variant = 5
    }

    constructor(context: Context?, variant: Int, flag: Boolean) {
        this.variant = variant
        this.context = context
    }

    /**
     * Variant 4 stores the argument's application context instead of the argument itself; any
     * other variant stores the argument.
     */
    constructor(context: Context, variant: Int) {
        this.variant = variant
        when (variant) {
            4 -> {
                E_2.h(context)
                val applicationContext = context.applicationContext
                E_2.h(applicationContext)
                this.context = applicationContext
            }

            else -> this.context = context
        }
    }

    /**
     * Throws IllegalStateException when no context is set. n, m and o must be assigned before they
     * are read back into the local providers, so reordering these steps would hand the later
     * factories unassigned fields.
     */
    fun build(): k {
        val context = this.context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = k()
        component.m = h0.a_2.a(n_2.a)
        val contextFactory = b_2(context)
        component.n = contextFactory
        val primaryFactory = e_2(contextFactory, 0)
        component.o = h0.a_2.a(g_2(contextFactory, primaryFactory))
        val storedContext = component.n
        val secondaryFactory = e_2(storedContext, 1)
        val contextReader = c(storedContext)
        // This single sharedProvider is passed as several arguments below, so all of them receive
        // the same instance that p holds.
        val sharedProvider = h0.a_2.a(u_2(secondaryFactory, contextReader))
        component.p = sharedProvider
        val defaultFactory = c()
        val laterContext = component.n
        val scheduleFactory = d_2(laterContext, sharedProvider, defaultFactory)
        val leadProvider = component.m
        val registryProvider = component.o
        val assembledFactory = u_2(leadProvider, registryProvider, scheduleFactory, sharedProvider, sharedProvider)
        val moduleFactory = l0.k(
            laterContext,
            registryProvider,
            sharedProvider,
            scheduleFactory,
            leadProvider,
            sharedProvider,
            sharedProvider
        )
        val linkedFactory = d_2(leadProvider, sharedProvider, scheduleFactory, sharedProvider)
        component.q = h0.a_2.a(u_2(assembledFactory, moduleFactory, linkedFactory))
        return component
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun packageInfoFor(flags: Int, packageName: String): PackageInfo {
        return context!!.packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * A call from this process's own uid is answered by I0.a_2.k. Other callers are checked with
     * PackageManager.isInstantApp only when G0.b_2.c() is true and their uid maps to a package
     * name; otherwise the result is false.
     */
    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = Process.myUid()
        val context = this.context
        if (callingUid == myUid) {
            return I0.a_2.k(context)
        }
        if (G0.b_2.c()) {
            val packageName = context!!.packageManager.getNameForUid(Binder.getCallingUid())
            if (packageName != null) {
                return context.packageManager.isInstantApp(packageName)
            }
        }
        return false
    }

    /**
     * Variant 2 gives l_2(context, 0), and every other variant gives l_2(context, 2).
     */
    override fun e(schema: y_2): p_2 {
        return when (variant) {
            2 -> l_2(context, 0)
            else -> l_2(context, 2)
        }
    }
}
