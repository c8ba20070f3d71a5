/* Stand-in for the billing SDK's native library "megjb", which MyApplication loads before
 * anything else. The SDK itself is not available here, so the library is empty. */
