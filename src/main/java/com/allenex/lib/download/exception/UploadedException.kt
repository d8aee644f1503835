/*
 * Throwable that can carry an optional integer code; only the (code, message) constructor sets it,
 * so every other constructor leaves it null.
 */
package com.allenex.lib.download.exception

class UploadedException : Throwable {
    var code: Int? = null
        private set

    constructor()
    constructor(code: Int?, message: String?) : super(message) {
        this.code = code
    }
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
