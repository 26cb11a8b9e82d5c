/*
 * The backend stand-in's endpoints for the "mine" tab and notices (see Backend).
 */
package com.wellenex.backend;

class Mine {

    Mine(Backend backend) {
    }
}
