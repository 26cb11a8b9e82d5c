/*
 * The backend stand-in's endpoints for the settlement card step and merchant records: banks, branches, register, modify (see Backend).
 */
package com.wellenex.backend;

class Merchants {

    Merchants(Backend backend) {
    }
}
