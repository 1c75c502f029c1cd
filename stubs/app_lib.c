/* Stand-in for the app's Rust core library app_lib (not available here): DailyBridge.generate wraps the
 * context JSON it is given into a report JSON. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_lorvodex_app_DailyBridge_generate(JNIEnv *env, jobject self, jstring context) {
    if (context == NULL) {
        return NULL;
    }
    const char *ctx = (*env)->GetStringUTFChars(env, context, NULL);
    const char *format = "{\"kind\":\"daily-report\",\"context\":%s}";
    size_t size = strlen(format) + strlen(ctx) + 1;
    char *report = malloc(size);
    snprintf(report, size, format, ctx);
    (*env)->ReleaseStringUTFChars(env, context, ctx);
    jstring result = (*env)->NewStringUTF(env, report);
    free(report);
    return result;
}
