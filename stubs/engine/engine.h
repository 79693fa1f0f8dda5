/*
 * Stand-in for the recognition engine (libRecognitionEngine): the value store that the generated
 * JNI functions (genjni.py) forward to. See engine.c.
 */
#ifndef ENGINE_H
#define ENGINE_H

#include <jni.h>

jlong eng_construct(int entity);
jlong eng_copy(jlong ctx);
void eng_destruct(jlong ctx);
jlong eng_result(jlong ctx);
jbyteArray eng_serialize(JNIEnv *env, jlong ctx);
void eng_deserialize(JNIEnv *env, jlong ctx, jbyteArray data);
void eng_consume(jlong ctx, jlong otherResult);
jboolean eng_recognize(JNIEnv *env, jlongArray ctxs, jbyteArray frame);

jboolean eng_get_bool(jlong ctx, const char *stem);
jint eng_get_int(jlong ctx, const char *stem);
jlong eng_get_long(jlong ctx, const char *stem);
jstring eng_get_string(JNIEnv *env, jlong ctx, const char *stem);
jbyteArray eng_get_bytes(JNIEnv *env, jlong ctx, const char *stem);
jfloatArray eng_get_floats(JNIEnv *env, jlong ctx, const char *stem);
jobject eng_get_date(JNIEnv *env, jlong ctx, const char *stem);

void eng_set_bool(jlong ctx, const char *stem, jboolean value);
void eng_set_int(jlong ctx, const char *stem, jint value);
void eng_set_long(jlong ctx, const char *stem, jlong value);
void eng_set_floats(JNIEnv *env, jlong ctx, const char *stem, jfloatArray value);

#endif
