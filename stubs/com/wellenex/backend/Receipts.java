/*
 * The backend stand-in's endpoints for ... (see Backend).
 */
package com.wellenex.backend;

class Receipts {

    Receipts(Backend backend) {
    }
}
