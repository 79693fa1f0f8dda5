/*
 * Stand-in for the native recognition engine (libRecognitionEngine), which is not available: the
 * one value store behind the JNI functions that genjni.py generates from javac's JNI headers.
 *
 * A context is a map stem -> value. Values are kept as text (booleans "true"/"false", numbers in
 * decimal, float arrays as comma-separated hexadecimal IEEE bit patterns, strings and byte arrays as
 * their bytes) and converted on each read to the type of the getter that reads them; a value never
 * set reads as false, 0, "", an empty byte[], a float[4] of zeros, DateResult(""). An entity
 * context (recognizer or parser) holds its settings and owns a result context. Contexts are
 * reference counted: an entity and the Java Result built on its result context each release theirs.
 * Recognition reads no image: a frame is UTF-8 text lines "stem=value", and each line sets that
 * value on the result of every entity run on the frame. No image is ever made (handles stay 0).
 */
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "engine.h"

typedef struct {
    char *stem;
    char *val; /* len bytes, then a '\0' */
    size_t len;
} Entry;

typedef struct Ctx {
    int refs;
    struct Ctx *result; /* the owned result of an entity context; NULL in a result context */
    Entry *e;
    size_t n, cap;
} Ctx;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

#define CTX(h) ((Ctx *) (intptr_t) (h))
#define HANDLE(c) ((jlong) (intptr_t) (c))

static char *copy_text(const char *s, size_t len) {
    char *d = malloc(len + 1);
    memcpy(d, s, len);
    d[len] = 0;
    return d;
}

static Entry *find(Ctx *c, const char *stem, size_t stemLen) {
    for (size_t i = 0; c && i < c->n; i++) {
        if (strlen(c->e[i].stem) == stemLen && memcmp(c->e[i].stem, stem, stemLen) == 0) return &c->e[i];
    }
    return NULL;
}

static void put(Ctx *c, const char *stem, size_t stemLen, const char *val, size_t len) {
    if (!c) return;
    Entry *e = find(c, stem, stemLen);
    if (e) {
        free(e->val);
    } else {
        if (c->n == c->cap) {
            c->cap = c->cap ? 2 * c->cap : 8;
            c->e = realloc(c->e, c->cap * sizeof(Entry));
        }
        e = &c->e[c->n++];
        e->stem = copy_text(stem, stemLen);
    }
    e->val = copy_text(val, len);
    e->len = len;
}

static void clear(Ctx *c) {
    for (size_t i = 0; i < c->n; i++) {
        free(c->e[i].stem);
        free(c->e[i].val);
    }
    c->n = 0;
}

static Ctx *ctx_new(int entity) {
    Ctx *c = calloc(1, sizeof(Ctx));
    c->refs = 1;
    if (entity) c->result = ctx_new(0);
    return c;
}

static void copy_values(Ctx *dst, Ctx *src) {
    if (dst == src) return;
    clear(dst);
    for (size_t i = 0; i < src->n; i++) put(dst, src->e[i].stem, strlen(src->e[i].stem), src->e[i].val, src->e[i].len);
}

static Ctx *ctx_copy(Ctx *c) {
    Ctx *d = ctx_new(0);
    copy_values(d, c);
    if (c->result) d->result = ctx_copy(c->result);
    return d;
}

static void release(Ctx *c) {
    if (c && --c->refs == 0) {
        release(c->result);
        clear(c);
        free(c->e);
        free(c);
    }
}

jlong eng_construct(int entity) {
    return HANDLE(ctx_new(entity));
}

jlong eng_copy(jlong ctx) {
    pthread_mutex_lock(&lock);
    Ctx *d = CTX(ctx) ? ctx_copy(CTX(ctx)) : NULL;
    pthread_mutex_unlock(&lock);
    return HANDLE(d);
}

void eng_destruct(jlong ctx) {
    pthread_mutex_lock(&lock);
    release(CTX(ctx));
    pthread_mutex_unlock(&lock);
}

/* Hands out one more reference to the entity's result context, released by the Java Result. */
jlong eng_result(jlong ctx) {
    pthread_mutex_lock(&lock);
    Ctx *r = CTX(ctx) ? CTX(ctx)->result : NULL;
    if (r) r->refs++;
    pthread_mutex_unlock(&lock);
    return HANDLE(r);
}

void eng_consume(jlong ctx, jlong otherResult) {
    pthread_mutex_lock(&lock);
    if (CTX(ctx) && CTX(ctx)->result && CTX(otherResult)) copy_values(CTX(ctx)->result, CTX(otherResult));
    pthread_mutex_unlock(&lock);
}

/* Serialized form: a map is a big-endian u32 count, then per value u32 length + stem, u32 length +
 * value. An entity writes its settings, then its result; a result writes its values. */
static size_t map_size(Ctx *c) {
    size_t size = 4;
    for (size_t i = 0; i < c->n; i++) size += 8 + strlen(c->e[i].stem) + c->e[i].len;
    return size;
}

static unsigned char *write_u32(unsigned char *p, size_t v) {
    p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
    return p + 4;
}

static unsigned char *write_map(unsigned char *p, Ctx *c) {
    p = write_u32(p, c->n);
    for (size_t i = 0; i < c->n; i++) {
        size_t stemLen = strlen(c->e[i].stem);
        p = write_u32(p, stemLen);
        memcpy(p, c->e[i].stem, stemLen);
        p = write_u32(p + stemLen, c->e[i].len);
        memcpy(p, c->e[i].val, c->e[i].len);
        p += c->e[i].len;
    }
    return p;
}

static int read_u32(const unsigned char **p, const unsigned char *end, size_t *v) {
    if (end - *p < 4) return 0;
    *v = ((size_t) (*p)[0] << 24) | ((*p)[1] << 16) | ((*p)[2] << 8) | (*p)[3];
    *p += 4;
    return 1;
}

static int read_map(const unsigned char **p, const unsigned char *end, Ctx *c) {
    size_t n, stemLen, len;
    clear(c);
    if (!read_u32(p, end, &n)) return 0;
    for (size_t i = 0; i < n; i++) {
        if (!read_u32(p, end, &stemLen) || (size_t) (end - *p) < stemLen) return 0;
        const char *stem = (const char *) *p;
        *p += stemLen;
        if (!read_u32(p, end, &len) || (size_t) (end - *p) < len) return 0;
        put(c, stem, stemLen, (const char *) *p, len);
        *p += len;
    }
    return 1;
}

jbyteArray eng_serialize(JNIEnv *env, jlong ctx) {
    Ctx *c = CTX(ctx);
    pthread_mutex_lock(&lock);
    size_t size = map_size(c) + (c->result ? map_size(c->result) : 0);
    unsigned char *buf = malloc(size);
    unsigned char *p = write_map(buf, c);
    if (c->result) write_map(p, c->result);
    pthread_mutex_unlock(&lock);
    jbyteArray out = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, out, 0, size, (jbyte *) buf);
    free(buf);
    return out;
}

void eng_deserialize(JNIEnv *env, jlong ctx, jbyteArray data) {
    Ctx *c = CTX(ctx);
    jsize size = (*env)->GetArrayLength(env, data);
    unsigned char *buf = malloc(size + 1);
    (*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *) buf);
    const unsigned char *p = buf;
    pthread_mutex_lock(&lock);
    int ok = read_map(&p, buf + size, c) && (!c->result || read_map(&p, buf + size, c->result));
    pthread_mutex_unlock(&lock);
    free(buf);
    if (!ok) (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "Malformed engine state");
}

jboolean eng_recognize(JNIEnv *env, jlongArray ctxs, jbyteArray frame) {
    jsize count = (*env)->GetArrayLength(env, ctxs);
    jsize size = (*env)->GetArrayLength(env, frame);
    jlong *handles = (*env)->GetLongArrayElements(env, ctxs, NULL);
    jbyte *bytes = (*env)->GetByteArrayElements(env, frame, NULL);
    const char *s = (const char *) bytes, *end = s + size;
    jboolean found = JNI_FALSE;
    pthread_mutex_lock(&lock);
    while (s < end) {
        const char *eol = memchr(s, '\n', end - s);
        if (!eol) eol = end;
        const char *last = eol > s && eol[-1] == '\r' ? eol - 1 : eol;
        const char *eq = memchr(s, '=', last - s);
        if (eq && eq > s) {
            found = JNI_TRUE;
            for (jsize i = 0; i < count; i++) {
                if (CTX(handles[i])) put(CTX(handles[i])->result, s, eq - s, eq + 1, last - eq - 1);
            }
        }
        s = eol + 1;
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, frame, bytes, JNI_ABORT);
    (*env)->ReleaseLongArrayElements(env, ctxs, handles, JNI_ABORT);
    return found;
}

/* A copy of the value's text, or NULL when it was never set; to be freed. */
static char *get(jlong ctx, const char *stem, size_t *len) {
    pthread_mutex_lock(&lock);
    Entry *e = find(CTX(ctx), stem, strlen(stem));
    char *v = e ? copy_text(e->val, e->len) : NULL;
    *len = e ? e->len : 0;
    pthread_mutex_unlock(&lock);
    return v;
}

static void set(jlong ctx, const char *stem, const char *text) {
    pthread_mutex_lock(&lock);
    put(CTX(ctx), stem, strlen(stem), text, strlen(text));
    pthread_mutex_unlock(&lock);
}

jboolean eng_get_bool(jlong ctx, const char *stem) {
    size_t len;
    char *v = get(ctx, stem, &len);
    jboolean b = v && strcmp(v, "true") == 0;
    free(v);
    return b;
}

jint eng_get_int(jlong ctx, const char *stem) {
    size_t len;
    char *v = get(ctx, stem, &len);
    jint i = v ? (jint) strtol(v, NULL, 10) : 0;
    free(v);
    return i;
}

jlong eng_get_long(jlong ctx, const char *stem) {
    size_t len;
    char *v = get(ctx, stem, &len);
    jlong l = v ? (jlong) strtoll(v, NULL, 10) : 0;
    free(v);
    return l;
}

jbyteArray eng_get_bytes(JNIEnv *env, jlong ctx, const char *stem) {
    size_t len;
    char *v = get(ctx, stem, &len);
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (len) (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) v);
    free(v);
    return out;
}

/* Strings are decoded from UTF-8 by java.lang.String (JNI's NewStringUTF takes modified UTF-8). */
jstring eng_get_string(JNIEnv *env, jlong ctx, const char *stem) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
    return (*env)->NewObject(env, string, init, eng_get_bytes(env, ctx, stem), (*env)->NewStringUTF(env, "UTF-8"));
}

jobject eng_get_date(JNIEnv *env, jlong ctx, const char *stem) {
    jclass date = (*env)->FindClass(env, "com/microblink/results/date/DateResult");
    jmethodID init = (*env)->GetMethodID(env, date, "<init>", "(Ljava/lang/String;)V");
    return (*env)->NewObject(env, date, init, eng_get_string(env, ctx, stem));
}

/* Float arrays (only image extension factors {up, down, left, right}) read as four zeros unset. */
jfloatArray eng_get_floats(JNIEnv *env, jlong ctx, const char *stem) {
    size_t len, n = 0;
    char *v = get(ctx, stem, &len);
    float *f = malloc(sizeof(float) * (len / 2 + 4));
    for (char *p = v, *q; p && *p && n < len / 2 + 4; p = *q == ',' ? q + 1 : q) {
        uint32_t bits = (uint32_t) strtoul(p, &q, 16);
        if (q == p) break;
        memcpy(&f[n++], &bits, sizeof bits);
    }
    free(v);
    if (n == 0) {
        n = 4;
        memset(f, 0, sizeof(float) * n);
    }
    jfloatArray out = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, out, 0, n, f);
    free(f);
    return out;
}

void eng_set_bool(jlong ctx, const char *stem, jboolean value) {
    set(ctx, stem, value ? "true" : "false");
}

void eng_set_int(jlong ctx, const char *stem, jint value) {
    char text[16];
    snprintf(text, sizeof text, "%d", (int) value);
    set(ctx, stem, text);
}

void eng_set_long(jlong ctx, const char *stem, jlong value) {
    char text[24];
    snprintf(text, sizeof text, "%lld", (long long) value);
    set(ctx, stem, text);
}

void eng_set_floats(JNIEnv *env, jlong ctx, const char *stem, jfloatArray value) {
    jsize n = (*env)->GetArrayLength(env, value);
    float f[n + 1];
    char text[9 * n + 1];
    (*env)->GetFloatArrayRegion(env, value, 0, n, f);
    text[0] = 0;
    for (jsize i = 0; i < n; i++) {
        uint32_t bits;
        memcpy(&bits, &f[i], sizeof bits);
        snprintf(text + 9 * i, 10, "%08x,", (unsigned) bits);
    }
    if (n) text[9 * n - 1] = 0;
    set(ctx, stem, text);
}
