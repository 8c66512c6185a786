/* Stand-in for libboy578, the game's native (C++) side: it implements the natives that the Java
 * side declares and logs each call through android.util.Log, tag "boy578". */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "boy578"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_WeiXin_WXEntryActivity_weiXinRespNative(JNIEnv *env, jclass cls, jint status) {
    char line[64];
    snprintf(line, sizeof line, "weiXinRespNative:%d", (int) status);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_Umeng_UmengAgent_updateUmengNative(JNIEnv *env, jclass cls, jstring key, jstring value) {
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    char line[1024];
    snprintf(line, sizeof line, "updateUmengNative:%s=%s", k, v ? v : "null");
    logLine(env, line);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (v) (*env)->ReleaseStringUTFChars(env, value, v);
}
