/*
 * The backend stand-in's endpoints for the business licence step, the activation and industry pickers, and the OCR service (see Backend).
 */
package com.wellenex.backend;

class Licences {

    Licences(Backend backend) {
    }
}
