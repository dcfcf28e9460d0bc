/*
 * Stand-in for the game's native library libcocos2dcpp.so, which is outside code and not rebuilt
 * here. It holds only katu.finishLogin, which logs "finishLogin " and the token ("null" for none)
 * through android.util.Log with the tag "cocos2d-x".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_ixsarel_katu_katu_finishLogin(JNIEnv *env, jclass clazz, jstring token)
{
	const char *text = token ? (*env)->GetStringUTFChars(env, token, NULL) : "null";
	size_t size = strlen(text) + sizeof("finishLogin ");
	char *line = malloc(size);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");

	snprintf(line, size, "finishLogin %s", text);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2d-x"), (*env)->NewStringUTF(env, line));
	free(line);
	if (token)
		(*env)->ReleaseStringUTFChars(env, token, text);
}
