/*
 * The backend stand-in's endpoints for the main screen and home tab (see Backend).
 */
package com.wellenex.backend;

class Home {

    Home(Backend backend) {
    }
}
