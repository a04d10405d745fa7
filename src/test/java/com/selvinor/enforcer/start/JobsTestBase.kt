package com.selvinor.enforcer.start

import org.junit.After
import stubs.backend.BackendServer

/** What each job test class starts with: the back-end stand-in on a free port and the driver of the app's launcher. */
abstract class JobsTestBase {
    // the driver first: it sets the device's zone, in which the stand-in writes its seeded slips' numbers
    protected val driver = AppDriver(out = {})
    protected var server: BackendServer = BackendServer().start()
    protected val host get() = "127.0.0.1:${server.port()}"

    @After
    fun stopBackend() {
        server.stop()
    }
}
