/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellenex.tposapp.util;

class Placeholder {
}
