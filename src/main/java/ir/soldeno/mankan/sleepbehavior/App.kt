/*
 * Keeps a weak reference to the application context from onCreate so static code can reach it.
 * appContext throws if read before onCreate or after the reference is cleared.
 */
package ir.soldeno.mankan.sleepbehavior

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

class App : Application() {
    companion object {
        lateinit var context: WeakReference<Context>
        val appContext: Context
            get() = context.get()!!

        fun getApp(context: Application): App = context as App

        fun getApp(context: Activity): App = context.application as App
    }

    override fun onCreate() {
        super.onCreate()
        context = WeakReference(applicationContext)
    }


}
