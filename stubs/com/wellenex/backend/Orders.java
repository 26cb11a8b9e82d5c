/*
 * The backend stand-in's endpoints for gathering and paying: quota, orders (see Backend).
 */
package com.wellenex.backend;

class Orders {

    Orders(Backend backend) {
    }
}
