/*
 * Constants shared by client and server code, grouped by side.
 */
package com.welvelin.fairydots

class Settings {
    companion object {
        // general
        const val MOD_ID = "fairy-dots"

        // client
        const val CLIENT_TYPING_TIMEOUT = 3000L
        /**
         * Milliseconds each step of the dot animation lasts.
         */
        const val CLIENT_DOT_SPEED = 500

        // server
        const val SERVER_TYPING_RATE_LIMIT = 200L
    }
}
