/*
 * The backend stand-in's endpoints for the trade list and statistics (see Backend).
 */
package com.wellenex.backend;

class Trades {

    Trades(Backend backend) {
    }
}
