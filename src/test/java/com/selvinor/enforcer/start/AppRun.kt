package com.selvinor.enforcer.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer

/**
 * The start (README): the back-end stand-in on this machine, then the app from its manifest's launcher
 * under Robolectric, doing the actions of the file named by `start.actions` and printing the screens.
 * `${HOST}` in the file is the stand-in's `host:port`, as typed into the login screen.
 * Run: mvn -B test -Dtest=AppRun -Dstart.actions=start/demo.actions
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the `shot` action draws the screens as the device would
class AppRun {
    @Test
    fun run() {
        // the driver first: it sets the device's zone, in which the stand-in writes its seeded slips' numbers
        val driver = AppDriver()
        val server = BackendServer().start()
        try {
            val vars = mapOf("HOST" to "127.0.0.1:${server.port()}")
            driver.launch()
            driver.print()
            File(System.getProperty("start.actions", "start/demo.actions")).readLines().forEach {
                if (it.isNotBlank() && !it.trimStart().startsWith("#")) println("> ${it.trim()}")
                driver.perform(it, vars)
            }
        } finally {
            server.stop()
        }
    }
}
