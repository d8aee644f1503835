package com.allenex.lib.download.exception

/**
 * Constructors mirror Throwable's overloads, plus one taking an optional numeric code.
 */
class UploadedException : Throwable {
    constructor()
    constructor(code: Int?, message: String?)
    constructor(message: String?)
    constructor(cause: Throwable?)
    constructor(message: String?, cause: Throwable?)
}
