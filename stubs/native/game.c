/*
 * Stand-in for the game's native library (the engine is not rebuilt): implements
 * LongAdSDK.videoOK(), the game's reward, by printing "videoOK" through Java's System.out.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dorbenor_fruitslegend2_LongAdSDK_videoOK(JNIEnv *env, jclass sdk) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, "videoOK"));
}
