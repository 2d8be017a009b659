/* native-lib, which utils/SecurityUtils loads in its static block. Its source is not part of the
 * project; this is its plainest working form, so that the library exists and loads. It holds no key
 * and no getApiKey: the debug build signs with the placeholder key and never calls it. */
int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return 0x00010006; /* JNI_VERSION_1_6 */
}
