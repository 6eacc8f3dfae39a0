/*
 * hello-libs: watch-face picture encoder behind WatchFaceEditActivity.getPicLen/getPicData
 * (loaded by MyApp.onCreate via System.loadLibrary("hello-libs")).
 *
 * getPicLen(int[] argb, w, h) encodes the pixels as "RLE565" into a static buffer and returns its
 * byte length; getPicData(int[] out, n) copies those n bytes out, 4 bytes per int, little-endian.
 *
 * RLE565 format:
 *   header (8 bytes): u16 width LE, u16 height LE, u8 format = 1, u8 0, u16 0
 *   body: w*h pixels row-major from top-left, RGB565 = (r>>3)<<11 | (g>>2)<<5 | b>>3, stored LE,
 *   as PackBits-style runs; c = next byte:
 *     c & 0x80: next pixel repeated (c & 0x7F) + 1 times          (3 bytes, 1..128 px)
 *     else:     the next c + 1 pixels are literals                (1 + 2*(c+1) bytes, 1..128 px)
 *   Pixels beyond the input array (count clamped to min(len, w*h)) are encoded as black (0).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

static uint8_t *g_buf;
static jint g_len;
static pthread_mutex_t g_mx = PTHREAD_MUTEX_INITIALIZER;

static uint16_t px565(const jint *p, size_t cnt, size_t i)
{
    uint32_t c;
    if (i >= cnt) return 0;
    c = (uint32_t)p[i];
    return (uint16_t)((((c >> 16) & 0xFF) >> 3) << 11 | (((c >> 8) & 0xFF) >> 2) << 5 | (c & 0xFF) >> 3);
}

static uint8_t *put16(uint8_t *o, uint16_t v) { o[0] = (uint8_t)v; o[1] = (uint8_t)(v >> 8); return o + 2; }

/* Encodes total pixels (the first cnt from p, the rest black); returns malloc'ed buffer, length in *len. */
static uint8_t *encode(const jint *p, size_t cnt, int w, int h, size_t *len)
{
    size_t total = (size_t)w * (size_t)h, i = 0;
    uint8_t *buf = malloc(8 + 3 * total), *o = buf, *lit = NULL; /* each pixel costs at most 3 bytes */
    if (!buf) return NULL;
    o = put16(o, (uint16_t)w); o = put16(o, (uint16_t)h);
    *o++ = 1; *o++ = 0; o = put16(o, 0);
    while (i < total) {
        uint16_t v = px565(p, cnt, i);
        size_t run = 1;
        while (i + run < total && run < 128 && px565(p, cnt, i + run) == v) run++;
        if (run >= 2) {                    /* a repeat is never larger than extending a literal */
            *o++ = (uint8_t)(0x80 | (run - 1)); o = put16(o, v);
            lit = NULL;
        } else {
            if (!lit || *lit == 127) { lit = o++; *lit = 0; } else (*lit)++;
            o = put16(o, v);
        }
        i += run;
    }
    *len = (size_t)(o - buf);
    return buf;
}

static jint getPicLen(JNIEnv *e, jobject self, jintArray datas, jint w, jint h)
{
    jsize n;
    size_t cnt, len = 0;
    jint *p;
    uint8_t *buf;
    (void)self;
    if (!datas || w <= 0 || h <= 0 || w > 0xFFFF || h > 0xFFFF || (int64_t)w * h > 0x10000000) return 0;
    n = (*e)->GetArrayLength(e, datas);
    cnt = (size_t)n < (size_t)w * (size_t)h ? (size_t)n : (size_t)w * (size_t)h;
    p = (*e)->GetIntArrayElements(e, datas, NULL);
    if (!p) return 0;
    buf = encode(p, cnt, w, h, &len);
    (*e)->ReleaseIntArrayElements(e, datas, p, JNI_ABORT);
    if (!buf || len > 0x7FFFFFFF) { free(buf); buf = NULL; len = 0; }
    pthread_mutex_lock(&g_mx);
    free(g_buf);
    g_buf = buf;
    g_len = (jint)len;
    pthread_mutex_unlock(&g_mx);
    return (jint)len;
}

static jint getPicData(JNIEnv *e, jobject self, jintArray out, jint n)
{
    jint k, words, wrote = 0;
    jint *tmp;
    (void)self;
    if (!out || n <= 0) return 0;
    pthread_mutex_lock(&g_mx);
    if (n > g_len) n = g_len;
    words = (n + 3) / 4;
    if (words > (*e)->GetArrayLength(e, out)) words = (*e)->GetArrayLength(e, out);
    tmp = words > 0 ? malloc((size_t)words * sizeof(jint)) : NULL;
    if (tmp) {
        for (k = 0; k < words; k++) {
            uint32_t v = 0;
            int b;
            for (b = 0; b < 4 && 4 * k + b < n; b++) v |= (uint32_t)g_buf[4 * k + b] << (8 * b);
            tmp[k] = (jint)v;
        }
        (*e)->SetIntArrayRegion(e, out, 0, words, tmp);
        free(tmp);
        wrote = words * 4 < n ? words * 4 : n;
    }
    pthread_mutex_unlock(&g_mx);
    return wrote;
}

/* Plain JNI names (fallback) for the class that declares the natives. */
JNIEXPORT jint JNICALL Java_com_calvarel_ylsh_function_dial_activity_WatchFaceEditActivity_getPicLen(
    JNIEnv *e, jobject o, jintArray d, jint w, jint h) { return getPicLen(e, o, d, w, h); }
JNIEXPORT jint JNICALL Java_com_calvarel_ylsh_function_dial_activity_WatchFaceEditActivity_getPicData(
    JNIEnv *e, jobject o, jintArray d, jint n) { return getPicData(e, o, d, n); }

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    static const char *classes[] = {
        "com/calvarel/ylsh/function/dial/activity/WatchFaceEditActivity",
    };
    static JNINativeMethod methods[] = {
        {"getPicLen", "([III)I", (void *)getPicLen},
        {"getPicData", "([II)I", (void *)getPicData},
    };
    JNIEnv *e;
    size_t i;
    (void)reserved;
    if ((*vm)->GetEnv(vm, (void **)&e, JNI_VERSION_1_6) != JNI_OK) return JNI_VERSION_1_6;
    for (i = 0; i < sizeof classes / sizeof *classes; i++) {
        jclass c = (*e)->FindClass(e, classes[i]);
        if (!c) { (*e)->ExceptionClear(e); continue; }    /* class not visible: fine */
        if ((*e)->RegisterNatives(e, c, methods, 2) != JNI_OK) (*e)->ExceptionClear(e);
        (*e)->DeleteLocalRef(e, c);
    }
    return JNI_VERSION_1_6;
}
