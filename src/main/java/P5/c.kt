package P5

/** Room's QueryInterceptorProgram (internal to Room, so held as Any). */
typealias c = Any
