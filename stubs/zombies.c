/*
 * Stand-in for the game's native library "Zombies" (the engine and the game, in C++), which is not
 * rebuilt here. It implements the native methods that ZalreNixActivity declares and prints to
 * stderr what the game receives: the bundle id and each notification's name and JSON.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_ZalreNix_lib_ZalreNixActivity_nativeSetBundleId(JNIEnv *env, jclass cls, jstring bundleId)
{
    const char *id = (*env)->GetStringUTFChars(env, bundleId, NULL);
    fprintf(stderr, "Zombies: bundle id %s\n", id);
    (*env)->ReleaseStringUTFChars(env, bundleId, id);
}

JNIEXPORT void JNICALL Java_com_ZalreNix_lib_ZalreNixActivity_nativeNotify(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    fprintf(stderr, "Zombies: notify %s %s\n", n, v);
    (*env)->ReleaseStringUTFChars(env, value, v);
    (*env)->ReleaseStringUTFChars(env, name, n);
}
