/*
 * Stand-in for the native configuration library TwConfig_JNI, which belongs to the maker of the
 * touchscreens and cannot be had here. It implements the native methods of
 * mmm.mt7.twconfig.TwConfig in memory, for the life of the process:
 * - a catalogue of two parameter databases (0 the touchscreens, 1 the system), three groups and
 *   six parameters, with their types, defaults and limits;
 * - the system store, the auxiliary store and data databases by name, each holding per parameter
 *   database its instances, their touch areas, and the values set;
 * - transactions, each a working copy of a store, that a commit copies back;
 * - the change monitor: while it is on, every commit calls TwConfigUpdateService.fireEvent.
 * Every failure throws mmm.mt7.twcommon.TwStatus and changes nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_mmm_mt7_twconfig_TwConfig_##name
#define COUNT(a) ((int) (sizeof(a) / sizeof((a)[0])))

/* The types, as TwParamValue.TWPARAM_DT_X */
#define DT_UNSIGNED 0
#define DT_STRING   1
#define DT_BLOB     2
#define DT_SIGNED   3

/* Ids from TwParameters */
#define TWPARAM_EDGEADJUSTMENTLEFT    2
#define TWPARAM_TOUCHSCREENIDENTIFIER 31
#define TWPARAM_SERIALBAUD            42
#define TWPARAM_TOUCHREGIONACTION     50
#define TWPARAM_SYSDOUBLECLICKTIME    108
#define TWPARAM_FRAMEWORKVERSION      109

typedef struct {
    int nLabelID, nShortDescriptionID, nLongDescriptionID;
} Database;

typedef struct {
    int nDatabase;
    jboolean canSubsection;
    int nLabelID, nShortDescriptionID, nLongDescriptionID;
} Group;

typedef struct {
    int id;
    const char *szName;
    int nGroup, nType;
    long long nDefault;         /* numbers */
    const char *szDefault;      /* strings, and blobs as their bytes */
    int nMin, nMax;
    int nShortDescriptionID, nLongDescriptionID;
} Param;

static const Database s_databases[] = {{100, 101, 102}, {110, 111, 112}};

static const Group s_groups[] = {
    {0, JNI_FALSE, 200, 201, 202},
    {0, JNI_TRUE, 210, 211, 212},
    {1, JNI_FALSE, 220, 221, 222},
};

static const Param s_params[] = {
    {TWPARAM_TOUCHSCREENIDENTIFIER, "TWPARAM_TOUCHSCREENIDENTIFIER", 0, DT_STRING, 0, "", 0, 0, 301, 302},
    {TWPARAM_SERIALBAUD, "TWPARAM_SERIALBAUD", 0, DT_UNSIGNED, 9600, NULL, 1200, 115200, 303, 304},
    {TWPARAM_EDGEADJUSTMENTLEFT, "TWPARAM_EDGEADJUSTMENTLEFT", 1, DT_SIGNED, 0, NULL, -100, 100, 305, 306},
    {TWPARAM_TOUCHREGIONACTION, "TWPARAM_TOUCHREGIONACTION", 1, DT_BLOB, 0, "", 0, 0, 307, 308},
    {TWPARAM_FRAMEWORKVERSION, "TWPARAM_FRAMEWORKVERSION", 2, DT_STRING, 0, "1.0", 0, 0, 309, 310},
    {TWPARAM_SYSDOUBLECLICKTIME, "TWPARAM_SYSDOUBLECLICKTIME", 2, DT_UNSIGNED, 500, NULL, 100, 5000, 311, 312},
};

/*
 * An instance or touch area of a store (a place), or a value set in it (a setting). A place of an
 * instance has szTouchArea NULL; a setting for no touch area has it "".
 */
typedef struct {
    int nDatabase;
    char *szInstance;
    char *szTouchArea;
    int id;
    long long nValue;           /* numbers */
    char *pData;                /* a string with its NUL, or a blob */
    int nLength;                /* bytes in pData, -1 for a null string or blob */
} Entry;

typedef struct {
    Entry *pEntries;
    int nEntries;
} List;

typedef struct {
    List places;
    List settings;
} Store;

typedef struct {
    char *szName;
    Store store;
} Data;

static Store g_system, g_auxiliary;
static Data *g_pData;
static int g_nData;
static Store **g_ppTxns;        /* handle n is g_ppTxns[n - 1], NULL once terminated */
static int g_nTxns;
static int g_bMonitor;

static jint fail(JNIEnv *env, const char *szFormat, ...) {
    char szMessage[512];
    va_list args;
    va_start(args, szFormat);
    vsnprintf(szMessage, sizeof szMessage, szFormat, args);
    va_end(args);
    if (!(*env)->ExceptionCheck(env)) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "mmm/mt7/twcommon/TwStatus"), szMessage);
    }
    return 0;
}

static char *dup(const char *p, int nLength) {
    char *pCopy;
    if (p == NULL || nLength < 0) {
        return NULL;
    }
    pCopy = malloc(nLength + 1);
    memcpy(pCopy, p, nLength);
    return pCopy;
}

static char *dupString(const char *sz) {
    return sz ? dup(sz, strlen(sz) + 1) : NULL;
}

/*
 * A Java string as modified UTF-8, null as "" (and "" once an exception is pending). Kept in a ring
 * that holds more than one call needs.
 */
static const char *utf(JNIEnv *env, jstring js) {
    static __thread char *s_ring[8];
    static __thread int s_nNext;
    char **pp = &s_ring[s_nNext++ % COUNT(s_ring)];
    const char *sz;
    free(*pp);
    *pp = NULL;
    if (js == NULL || (*env)->ExceptionCheck(env)) {
        return "";
    }
    sz = (*env)->GetStringUTFChars(env, js, NULL);
    *pp = dupString(sz);
    (*env)->ReleaseStringUTFChars(env, js, sz);
    return *pp;
}

/* Appends a copy of the entry under the names given. */
static void addEntry(List *pList, const Entry *pFrom, const char *szInstance, const char *szTouchArea) {
    Entry *p;
    pList->pEntries = realloc(pList->pEntries, (pList->nEntries + 1) * sizeof(Entry));
    p = &pList->pEntries[pList->nEntries++];
    *p = *pFrom;
    p->szInstance = dupString(szInstance);
    p->szTouchArea = dupString(szTouchArea);
    p->pData = dup(pFrom->pData, pFrom->nLength);
}

static void removeEntry(List *pList, int i) {
    Entry *p = &pList->pEntries[i];
    free(p->szInstance);
    free(p->szTouchArea);
    free(p->pData);
    memmove(p, p + 1, (--pList->nEntries - i) * sizeof(Entry));
}

/* Makes the list a copy of the other, or empties it. */
static void copyList(List *pTo, const List *pFrom) {
    List copy = {NULL, 0};
    int i;
    for (i = 0; pFrom && i < pFrom->nEntries; i++) {
        addEntry(&copy, &pFrom->pEntries[i], pFrom->pEntries[i].szInstance, pFrom->pEntries[i].szTouchArea);
    }
    while (pTo->nEntries) {
        removeEntry(pTo, pTo->nEntries - 1);
    }
    free(pTo->pEntries);
    *pTo = copy;
}

static void copyStore(Store *pTo, const Store *pFrom) {
    copyList(&pTo->places, pFrom ? &pFrom->places : NULL);
    copyList(&pTo->settings, pFrom ? &pFrom->settings : NULL);
}

/* Whether the entry belongs to the instance, or with szTouchArea to that touch area. */
static int matches(const Entry *p, int nDatabase, const char *szInstance, const char *szTouchArea) {
    return p->nDatabase == nDatabase && strcmp(p->szInstance, szInstance) == 0
           && (szTouchArea == NULL || (p->szTouchArea && strcmp(p->szTouchArea, szTouchArea) == 0));
}

static int findPlace(const Store *pStore, int nDatabase, const char *szInstance, const char *szTouchArea) {
    int i;
    for (i = 0; i < pStore->places.nEntries; i++) {
        const Entry *p = &pStore->places.pEntries[i];
        if (matches(p, nDatabase, szInstance, szTouchArea) && (szTouchArea || !p->szTouchArea)) {
            return i;
        }
    }
    return -1;
}

static int findSetting(const Store *pStore, int id, const char *szInstance, const char *szTouchArea) {
    int i;
    for (i = 0; i < pStore->settings.nEntries; i++) {
        const Entry *p = &pStore->settings.pEntries[i];
        if (p->id == id && strcmp(p->szInstance, szInstance) == 0 && strcmp(p->szTouchArea, szTouchArea) == 0) {
            return i;
        }
    }
    return -1;
}

static int checkDatabase(JNIEnv *env, jint nDatabase) {
    return (nDatabase >= 0 && nDatabase < COUNT(s_databases)) || fail(env, "no parameter database %d", nDatabase);
}

/* Checks that the instance, or with szTouchArea its touch area, exists (bWanted) or does not. */
static int need(JNIEnv *env, const Store *pStore, jint nDatabase, const char *szInstance,
                const char *szTouchArea, int bWanted) {
    if (!checkDatabase(env, nDatabase)) {
        return 0;
    }
    if ((findPlace(pStore, nDatabase, szInstance, szTouchArea) >= 0) == bWanted) {
        return 1;
    }
    if (szTouchArea) {
        return fail(env, bWanted ? "no touch area \"%s\" in instance \"%s\" of database %d"
                                 : "touch area \"%s\" exists in instance \"%s\" of database %d",
                    szTouchArea, szInstance, nDatabase);
    }
    return fail(env, bWanted ? "no instance \"%s\" in database %d" : "instance \"%s\" exists in database %d",
                szInstance, nDatabase);
}

static const Param *findParam(JNIEnv *env, jint id) {
    int i;
    for (i = 0; i < COUNT(s_params); i++) {
        if (s_params[i].id == id) {
            return &s_params[i];
        }
    }
    fail(env, "no parameter with id %d", id);
    return NULL;
}

/* The parameter, once its instance and touch area, where not "", are found in the store. */
static const Param *placeParam(JNIEnv *env, const Store *pStore, jint id, const char *szInstance,
                               const char *szTouchArea) {
    const Param *pParam = findParam(env, id);
    int nDatabase = pParam ? s_groups[pParam->nGroup].nDatabase : 0;
    if (pParam == NULL || (*szInstance && !need(env, pStore, nDatabase, szInstance, NULL, 1))
        || (*szTouchArea && !need(env, pStore, nDatabase, szInstance, szTouchArea, 1))) {
        return NULL;
    }
    return pParam;
}

static Store *txn(JNIEnv *env, jint nTxn) {
    if (nTxn < 1 || nTxn > g_nTxns || g_ppTxns[nTxn - 1] == NULL) {
        fail(env, "no open transaction %d", nTxn);
        return NULL;
    }
    return g_ppTxns[nTxn - 1];
}

/* Opens a transaction on a copy of the store, or of an empty one. */
static jint start(const Store *pFrom) {
    Store *pStore = calloc(1, sizeof(Store));
    copyStore(pStore, pFrom);
    g_ppTxns = realloc(g_ppTxns, (g_nTxns + 1) * sizeof(Store *));
    g_ppTxns[g_nTxns++] = pStore;
    return g_nTxns;
}

static Data *findData(const char *szName) {
    int i;
    for (i = 0; i < g_nData; i++) {
        if (strcmp(g_pData[i].szName, szName) == 0) {
            return &g_pData[i];
        }
    }
    return NULL;
}

/* Makes the store a copy of the transaction, then, while the monitor is on, tells the listeners. */
static void commit(JNIEnv *env, Store *pTo, jint nTxn) {
    Store *pStore = txn(env, nTxn);
    jclass serviceClass;
    if (pStore == NULL) {
        return;
    }
    copyStore(pTo, pStore);
    if (g_bMonitor) {
        serviceClass = (*env)->FindClass(env, "mmm/mt7/twconfig/TwConfigUpdateService");
        (*env)->CallStaticVoidMethod(env, serviceClass,
                                     (*env)->GetStaticMethodID(env, serviceClass, "fireEvent", "()V"));
    }
}

static jobject newValue(JNIEnv *env, int nType, long long nValue, const char *pData, int nLength,
                        jboolean bDefined) {
    static const char *s_szClasses[] = {"mmm/mt7/twconfig/TwParamUnsignedValue",
        "mmm/mt7/twconfig/TwParamStringValue", "mmm/mt7/twconfig/TwParamBlobValue",
        "mmm/mt7/twconfig/TwParamSignedValue"};
    static const char *s_szSignatures[] = {"(JZ)V", "(Ljava/lang/String;Z)V", "([BZ)V", "(IZ)V"};
    jclass valueClass = (*env)->FindClass(env, s_szClasses[nType]);
    jmethodID init = (*env)->GetMethodID(env, valueClass, "<init>", s_szSignatures[nType]);
    jobject data = NULL;
    if (nType == DT_UNSIGNED) {
        return (*env)->NewObject(env, valueClass, init, (jlong) nValue, bDefined);
    }
    if (nType == DT_SIGNED) {
        return (*env)->NewObject(env, valueClass, init, (jint) nValue, bDefined);
    }
    if (nType == DT_STRING && pData) {
        data = (*env)->NewStringUTF(env, pData);
    } else if (pData) {
        data = (*env)->NewByteArray(env, nLength);
        (*env)->SetByteArrayRegion(env, data, 0, nLength, (const jbyte *) pData);
    }
    return (*env)->NewObject(env, valueClass, init, data, bDefined);
}

static jobject defaultValue(JNIEnv *env, const Param *pParam) {
    return newValue(env, pParam->nType, pParam->nDefault, pParam->szDefault,
                    pParam->szDefault ? strlen(pParam->szDefault) : 0, JNI_FALSE);
}

static jobject readValue(JNIEnv *env, const Store *pStore, jint id, jstring jInstance, jstring jTouchArea) {
    const char *szInstance = utf(env, jInstance), *szTouchArea = utf(env, jTouchArea);
    const Param *pParam = pStore ? placeParam(env, pStore, id, szInstance, szTouchArea) : NULL;
    const Entry *p;
    int i;
    if (pParam == NULL) {
        return NULL;
    }
    if ((i = findSetting(pStore, id, szInstance, szTouchArea)) < 0) {
        return defaultValue(env, pParam);
    }
    p = &pStore->settings.pEntries[i];
    return newValue(env, pParam->nType, p->nValue, p->pData, p->nLength, JNI_TRUE);
}

/*
 * The instances of the database, or with bAreas the touch areas of the instance: their count in
 * *pnCount, or the name at index where pnCount is NULL.
 */
static jstring list(JNIEnv *env, const Store *pStore, jint nDatabase, int bAreas, jstring jInstance,
                    jint index, jint *pnCount) {
    const char *szInstance = utf(env, jInstance);
    int i, n = 0;
    if (pStore == NULL || !(bAreas ? need(env, pStore, nDatabase, szInstance, NULL, 1) : checkDatabase(env, nDatabase))) {
        return NULL;
    }
    for (i = 0; i < pStore->places.nEntries; i++) {
        const Entry *p = &pStore->places.pEntries[i];
        if (p->nDatabase == nDatabase && (bAreas ? p->szTouchArea && strcmp(p->szInstance, szInstance) == 0
                                                 : p->szTouchArea == NULL)) {
            if (pnCount == NULL && n == index) {
                return (*env)->NewStringUTF(env, bAreas ? p->szTouchArea : p->szInstance);
            }
            n++;
        }
    }
    if (pnCount) {
        *pnCount = n;
    } else {
        fail(env, "index %d is outside 0 to %d", index, n - 1);
    }
    return NULL;
}

static jint countOf(JNIEnv *env, const Store *pStore, jint nDatabase, int bAreas, jstring jInstance) {
    jint n = 0;
    list(env, pStore, nDatabase, bAreas, jInstance, 0, &n);
    return n;
}

/* The instance of database 0 whose TWPARAM_TOUCHSCREENIDENTIFIER is the tag. */
static jstring fromID(JNIEnv *env, const Store *pStore, jstring jTag) {
    const char *szTag = utf(env, jTag);
    int i, j;
    for (i = 0; pStore && i < pStore->places.nEntries; i++) {
        const Entry *p = &pStore->places.pEntries[i];
        if (p->nDatabase == 0 && p->szTouchArea == NULL
            && (j = findSetting(pStore, TWPARAM_TOUCHSCREENIDENTIFIER, p->szInstance, "")) >= 0
            && pStore->settings.pEntries[j].pData && strcmp(pStore->settings.pEntries[j].pData, szTag) == 0) {
            return (*env)->NewStringUTF(env, p->szInstance);
        }
    }
    if (pStore) {
        fail(env, "no instance with the identifier \"%s\"", szTag);
    }
    return NULL;
}

/* Copies the instance (szTouchArea NULL) with its touch areas, or the touch area, with their values. */
static void copyPlace(Store *pStore, jint nDatabase, const char *szInstance, const char *szTouchArea,
                      const char *szNewInstance, const char *szNewTouchArea) {
    List *lists[] = {&pStore->places, &pStore->settings};
    int i, l;
    for (l = 0; l < 2; l++) {
        int n = lists[l]->nEntries;
        for (i = 0; i < n; i++) {
            Entry entry = lists[l]->pEntries[i];
            if (matches(&entry, nDatabase, szInstance, szTouchArea)) {
                addEntry(lists[l], &entry, szNewInstance, szTouchArea ? szNewTouchArea : entry.szTouchArea);
            }
        }
    }
}

static void deletePlace(Store *pStore, jint nDatabase, const char *szInstance, const char *szTouchArea) {
    List *lists[] = {&pStore->places, &pStore->settings};
    int i, l;
    for (l = 0; l < 2; l++) {
        for (i = lists[l]->nEntries - 1; i >= 0; i--) {
            if (matches(&lists[l]->pEntries[i], nDatabase, szInstance, szTouchArea)) {
                removeEntry(lists[l], i);
            }
        }
    }
}

/* Checks that the instance (szTouchArea NULL), or the touch area of an existing instance, is new. */
static int isNew(JNIEnv *env, const Store *pStore, jint nDatabase, const char *szInstance, const char *szTouchArea) {
    return (szTouchArea == NULL || need(env, pStore, nDatabase, szInstance, NULL, 1))
           && need(env, pStore, nDatabase, szInstance, szTouchArea, 0);
}

static void create(JNIEnv *env, jint nTxn, jint nDatabase, const char *szInstance, const char *szTouchArea) {
    Store *pStore = txn(env, nTxn);
    Entry place = {nDatabase, NULL, NULL, 0, 0, NULL, -1};
    if (pStore && isNew(env, pStore, nDatabase, szInstance, szTouchArea)) {
        addEntry(&pStore->places, &place, szInstance, szTouchArea);
    }
}

static void delete(JNIEnv *env, jint nTxn, jint nDatabase, const char *szInstance, const char *szTouchArea) {
    Store *pStore = txn(env, nTxn);
    if (pStore && need(env, pStore, nDatabase, szInstance, szTouchArea, 1)) {
        deletePlace(pStore, nDatabase, szInstance, szTouchArea);
    }
}

/* Copies, or with bMove moves, the instance (touch areas NULL) or the touch area, to a new name. */
static void copyOrMove(JNIEnv *env, jint nTxn, jint nDatabase, const char *szOldInstance, const char *szOldTouchArea,
                       const char *szNewInstance, const char *szNewTouchArea, int bMove) {
    Store *pStore = txn(env, nTxn);
    if (pStore && need(env, pStore, nDatabase, szOldInstance, szOldTouchArea, 1)
        && isNew(env, pStore, nDatabase, szNewInstance, szNewTouchArea)) {
        copyPlace(pStore, nDatabase, szOldInstance, szOldTouchArea, szNewInstance, szNewTouchArea);
        if (bMove) {
            deletePlace(pStore, nDatabase, szOldInstance, szOldTouchArea);
        }
    }
}

JNI(jobject, readParam)(JNIEnv *env, jclass cls, jint id, jstring jInstance, jstring jTouchArea) {
    return readValue(env, &g_system, id, jInstance, jTouchArea);
}

JNI(jobject, getParamInfo)(JNIEnv *env, jclass cls, jint id) {
    const Param *p = findParam(env, id);
    jclass infoClass;
    if (p == NULL) {
        return NULL;
    }
    infoClass = (*env)->FindClass(env, "mmm/mt7/twconfig/TwParamInfo");
    return (*env)->NewObject(env, infoClass,
                             (*env)->GetMethodID(env, infoClass, "<init>",
                                                 "(Ljava/lang/String;IIIILmmm/mt7/twconfig/TwParamValue;II)V"),
                             (*env)->NewStringUTF(env, p->szName), p->id, p->nShortDescriptionID,
                             p->nLongDescriptionID, p->nType, defaultValue(env, p), p->nMin, p->nMax);
}

/* The ids of the parameters of a group, or with bGroups of the groups of a database. */
static jintArray ids(JNIEnv *env, int nOf, int bGroups) {
    jint nIDs[COUNT(s_params) + COUNT(s_groups)];
    int i, n = 0;
    for (i = 0; i < (bGroups ? COUNT(s_groups) : COUNT(s_params)); i++) {
        if ((bGroups ? s_groups[i].nDatabase : s_params[i].nGroup) == nOf) {
            nIDs[n++] = bGroups ? i : s_params[i].id;
        }
    }
    jintArray array = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, array, 0, n, nIDs);
    return array;
}

JNI(jint, getParamGroupCount)(JNIEnv *env, jclass cls) {
    return COUNT(s_groups);
}

JNI(jobject, getParamGroupInfo)(JNIEnv *env, jclass cls, jint id) {
    jclass infoClass = (*env)->FindClass(env, "mmm/mt7/twconfig/TwParamGroupInfo");
    if (id < 0 || id >= COUNT(s_groups)) {
        fail(env, "no parameter group %d", id);
        return NULL;
    }
    return (*env)->NewObject(env, infoClass, (*env)->GetMethodID(env, infoClass, "<init>", "(ZIII[I)V"),
                             s_groups[id].canSubsection, s_groups[id].nLabelID, s_groups[id].nShortDescriptionID,
                             s_groups[id].nLongDescriptionID, ids(env, id, 0));
}

JNI(jint, getParamDatabaseCount)(JNIEnv *env, jclass cls) {
    return COUNT(s_databases);
}

JNI(jobject, getParamDatabaseInfo)(JNIEnv *env, jclass cls, jint id) {
    jclass infoClass = (*env)->FindClass(env, "mmm/mt7/twconfig/TwParamDatabaseInfo");
    if (!checkDatabase(env, id)) {
        return NULL;
    }
    return (*env)->NewObject(env, infoClass, (*env)->GetMethodID(env, infoClass, "<init>", "(III[I)V"),
                             s_databases[id].nLabelID, s_databases[id].nShortDescriptionID,
                             s_databases[id].nLongDescriptionID, ids(env, id, 1));
}

JNI(jint, getInstanceCount)(JNIEnv *env, jclass cls) {
    return countOf(env, &g_system, 0, 0, NULL);
}

JNI(jint, getTouchAreaCount)(JNIEnv *env, jclass cls, jstring jInstance) {
    return countOf(env, &g_system, 0, 1, jInstance);
}

JNI(jstring, getInstance)(JNIEnv *env, jclass cls, jint index) {
    return list(env, &g_system, 0, 0, NULL, index, NULL);
}

JNI(jstring, getInstanceFromID)(JNIEnv *env, jclass cls, jstring jTag) {
    return fromID(env, &g_system, jTag);
}

JNI(jstring, getTouchArea)(JNIEnv *env, jclass cls, jint index, jstring jInstance) {
    return list(env, &g_system, 0, 1, jInstance, index, NULL);
}

JNI(jint, getDatabaseInstanceCount)(JNIEnv *env, jclass cls, jint nDatabase) {
    return countOf(env, &g_system, nDatabase, 0, NULL);
}

JNI(jint, getDatabaseTouchAreaCount)(JNIEnv *env, jclass cls, jint nDatabase, jstring jInstance) {
    return countOf(env, &g_system, nDatabase, 1, jInstance);
}

JNI(jstring, getDatabaseInstance)(JNIEnv *env, jclass cls, jint nDatabase, jint index) {
    return list(env, &g_system, nDatabase, 0, NULL, index, NULL);
}

JNI(jstring, getDatabaseTouchArea)(JNIEnv *env, jclass cls, jint nDatabase, jint index, jstring jInstance) {
    return list(env, &g_system, nDatabase, 1, jInstance, index, NULL);
}

JNI(jint, startDefaultTransaction)(JNIEnv *env, jclass cls) {
    return start(NULL);
}

JNI(jint, startSystemTransaction)(JNIEnv *env, jclass cls) {
    return start(&g_system);
}

JNI(jint, startAuxiliaryTransaction)(JNIEnv *env, jclass cls) {
    return start(&g_auxiliary);
}

JNI(jint, startDataTransaction)(JNIEnv *env, jclass cls, jstring jDatabase, jboolean bCreate) {
    const char *szDatabase = utf(env, jDatabase);
    Data *pData = findData(szDatabase);
    if (pData == NULL && !bCreate) {
        return fail(env, "no data database \"%s\"", szDatabase);
    }
    return start(pData ? &pData->store : NULL);
}

JNI(jobject, readTransactionParam)(JNIEnv *env, jclass cls, jint nTxn, jint id, jstring jInstance,
                                   jstring jTouchArea) {
    return readValue(env, txn(env, nTxn), id, jInstance, jTouchArea);
}

JNI(jint, getTransactionInstanceCount)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase) {
    return countOf(env, txn(env, nTxn), nDatabase, 0, NULL);
}

JNI(jint, getTransactionTouchAreaCount)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance) {
    return countOf(env, txn(env, nTxn), nDatabase, 1, jInstance);
}

JNI(jstring, getTransactionInstance)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jint index) {
    return list(env, txn(env, nTxn), nDatabase, 0, NULL, index, NULL);
}

JNI(jstring, getTransactionInstanceFromID)(JNIEnv *env, jclass cls, jint nTxn, jstring jTag) {
    return fromID(env, txn(env, nTxn), jTag);
}

JNI(jstring, getTransactionTouchArea)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jint index,
                                      jstring jInstance) {
    return list(env, txn(env, nTxn), nDatabase, 1, jInstance, index, NULL);
}

JNI(void, writeTransactionParam)(JNIEnv *env, jclass cls, jint nTxn, jint id, jstring jInstance,
                                 jstring jTouchArea, jobject value) {
    Store *pStore = txn(env, nTxn);
    const char *szInstance = utf(env, jInstance), *szTouchArea = utf(env, jTouchArea);
    const Param *pParam = pStore ? placeParam(env, pStore, id, szInstance, szTouchArea) : NULL;
    jclass valueClass;
    Entry entry = {0, NULL, NULL, id, 0, NULL, -1};
    jint nType;
    jobject data;
    int i;
    if (pParam == NULL) {
        return;
    }
    if (value == NULL) {
        fail(env, "no value for %s", pParam->szName);
        return;
    }
    valueClass = (*env)->GetObjectClass(env, value);
    nType = (*env)->CallIntMethod(env, value, (*env)->GetMethodID(env, valueClass, "getType", "()I"));
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    if (nType != pParam->nType) {
        fail(env, "%s takes type %d, not %d", pParam->szName, pParam->nType, nType);
        return;
    }
    if (nType == DT_UNSIGNED || nType == DT_SIGNED) {
        entry.nValue = nType == DT_SIGNED
                       ? (*env)->GetIntField(env, value, (*env)->GetFieldID(env, valueClass, "m_nValue", "I"))
                       : (*env)->GetLongField(env, value, (*env)->GetFieldID(env, valueClass, "m_nValue", "J"));
        if (entry.nValue < pParam->nMin || entry.nValue > pParam->nMax) {
            fail(env, "%lld is outside %d to %d for %s", entry.nValue, pParam->nMin, pParam->nMax, pParam->szName);
            return;
        }
    } else if (nType == DT_STRING) {
        data = (*env)->GetObjectField(env, value, (*env)->GetFieldID(env, valueClass, "m_strValue", "Ljava/lang/String;"));
        entry.pData = data ? (char *) utf(env, data) : NULL;
        entry.nLength = data ? (int) strlen(entry.pData) + 1 : -1;
    } else {
        data = (*env)->GetObjectField(env, value, (*env)->GetFieldID(env, valueClass, "m_arrValue", "[B"));
        entry.nLength = data ? (*env)->GetArrayLength(env, data) : -1;
        entry.pData = data ? (char *) (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    }
    entry.nDatabase = s_groups[pParam->nGroup].nDatabase;
    if ((i = findSetting(pStore, id, szInstance, szTouchArea)) >= 0) {
        removeEntry(&pStore->settings, i);
    }
    addEntry(&pStore->settings, &entry, szInstance, szTouchArea);
    if (nType == DT_BLOB && data) {
        (*env)->ReleaseByteArrayElements(env, data, (jbyte *) entry.pData, JNI_ABORT);
    }
}

JNI(void, resetTransactionParam)(JNIEnv *env, jclass cls, jint nTxn, jint id, jstring jInstance,
                                 jstring jTouchArea) {
    Store *pStore = txn(env, nTxn);
    const char *szInstance = utf(env, jInstance), *szTouchArea = utf(env, jTouchArea);
    int i;
    if (pStore && placeParam(env, pStore, id, szInstance, szTouchArea)
        && (i = findSetting(pStore, id, szInstance, szTouchArea)) >= 0) {
        removeEntry(&pStore->settings, i);
    }
}

JNI(void, createTransactionInstance)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance) {
    create(env, nTxn, nDatabase, utf(env, jInstance), NULL);
}

JNI(void, deleteTransactionInstance)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance) {
    delete(env, nTxn, nDatabase, utf(env, jInstance), NULL);
}

JNI(void, renameTransactionInstance)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jOldName,
                                     jstring jNewName) {
    copyOrMove(env, nTxn, nDatabase, utf(env, jOldName), NULL, utf(env, jNewName), NULL, 1);
}

JNI(void, copyTransactionInstance)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jOldName,
                                   jstring jNewName) {
    copyOrMove(env, nTxn, nDatabase, utf(env, jOldName), NULL, utf(env, jNewName), NULL, 0);
}

JNI(void, createTransactionTouchArea)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance,
                                      jstring jTouchArea) {
    create(env, nTxn, nDatabase, utf(env, jInstance), utf(env, jTouchArea));
}

JNI(void, deleteTransactionTouchArea)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance,
                                      jstring jTouchArea) {
    delete(env, nTxn, nDatabase, utf(env, jInstance), utf(env, jTouchArea));
}

JNI(void, renameTransactionTouchArea)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jInstance,
                                      jstring jOldName, jstring jNewName) {
    const char *szInstance = utf(env, jInstance);
    copyOrMove(env, nTxn, nDatabase, szInstance, utf(env, jOldName), szInstance, utf(env, jNewName), 1);
}

JNI(void, copyTransactionTouchArea)(JNIEnv *env, jclass cls, jint nTxn, jint nDatabase, jstring jOldInstance,
                                    jstring jOldTouchArea, jstring jNewInstance, jstring jNewTouchArea) {
    copyOrMove(env, nTxn, nDatabase, utf(env, jOldInstance), utf(env, jOldTouchArea), utf(env, jNewInstance),
               utf(env, jNewTouchArea), 0);
}

JNI(void, commitTransactionToSystem)(JNIEnv *env, jclass cls, jint nTxn) {
    commit(env, &g_system, nTxn);
}

JNI(void, commitTransactionToAuxiliary)(JNIEnv *env, jclass cls, jint nTxn) {
    commit(env, &g_auxiliary, nTxn);
}

JNI(void, commitTransactionToData)(JNIEnv *env, jclass cls, jint nTxn, jstring jDatabase) {
    const char *szDatabase = utf(env, jDatabase);
    Data *pData = findData(szDatabase);
    if (txn(env, nTxn) == NULL) {
        return;
    }
    if (pData == NULL) {
        g_pData = realloc(g_pData, (g_nData + 1) * sizeof(Data));
        pData = &g_pData[g_nData++];
        pData->szName = dupString(szDatabase);
        memset(&pData->store, 0, sizeof(Store));
    }
    commit(env, &pData->store, nTxn);
}

JNI(void, terminateTransaction)(JNIEnv *env, jclass cls, jint nTxn) {
    Store *pStore = txn(env, nTxn);
    if (pStore) {
        copyStore(pStore, NULL);
        free(pStore);
        g_ppTxns[nTxn - 1] = NULL;
    }
}

JNI(void, loadAuxData)(JNIEnv *env, jclass cls, jstring jDatabase) {
    const char *szDatabase = utf(env, jDatabase);
    Data *pData = findData(szDatabase);
    if (pData == NULL) {
        fail(env, "no data database \"%s\"", szDatabase);
        return;
    }
    copyStore(&g_auxiliary, &pData->store);
}

JNI(void, unloadAuxData)(JNIEnv *env, jclass cls) {
    copyStore(&g_auxiliary, NULL);
}

JNI(void, activateMonitor)(JNIEnv *env, jclass cls) {
    g_bMonitor = 1;
}

JNI(void, deactivateMonitor)(JNIEnv *env, jclass cls) {
    g_bMonitor = 0;
}
