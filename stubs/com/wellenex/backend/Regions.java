/*
 * The backend stand-in's endpoints for the merchant type and store photo steps: areas, name check, merchant types (see Backend).
 */
package com.wellenex.backend;

class Regions {

    Regions(Backend backend) {
    }
}
