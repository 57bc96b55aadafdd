/*
 * Stand-in for Discord's native discord-rpc library (libdiscord-rpc.so), which the program loads
 * through JNA (007 DiscordRpc). It talks to no Discord client: it writes each call and the presence
 * the program sets, one line each, to the file named by DISCORD_RPC_STUB_LOG (else to stderr).
 * Build (any Linux, x86-64 or Arm64):  gcc -shared -fPIC -o libdiscord-rpc.so discord-rpc.c
 * Use: start the program with -Djna.library.path=<this folder>.
 */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct DiscordRichPresence { /* field order of 007 RichPresenceData */
    const char *state, *details;
    int64_t startTimestamp, endTimestamp;
    const char *largeImageKey, *largeImageText, *smallImageKey, *smallImageText, *partyId;
    int partySize, partyMax;
    const char *matchSecret, *joinSecret, *spectateSecret;
    int8_t instance;
} DiscordRichPresence;

typedef struct DiscordEventHandlers { void *ready, *disconnected, *errored, *joinGame, *spectateGame, *joinRequest; } DiscordEventHandlers;

static FILE *out(void) {
    static FILE *f;
    if (!f) { const char *p = getenv("DISCORD_RPC_STUB_LOG"); f = p ? fopen(p, "a") : NULL; if (!f) f = stderr; }
    return f;
}
#define S(x) ((x) ? (x) : "")

void Discord_Initialize(const char *applicationId, DiscordEventHandlers *h, int autoRegister, const char *steamId) {
    fprintf(out(), "discord-rpc Initialize applicationId=%s autoRegister=%d steamId=%s handlers=%s\n", S(applicationId), autoRegister,
            S(steamId), h && h->ready && h->disconnected && h->errored && h->joinGame && h->spectateGame && h->joinRequest ? "all set" : "missing");
    fflush(out());
}

void Discord_UpdatePresence(const DiscordRichPresence *p) {
    fprintf(out(), "discord-rpc UpdatePresence state=%s details=%s start=%lld end=%lld largeImage=%s/%s smallImage=%s/%s party=%s %d/%d "
            "secrets=%s/%s/%s instance=%d\n", S(p->state), S(p->details), (long long) p->startTimestamp, (long long) p->endTimestamp,
            S(p->largeImageKey), S(p->largeImageText), S(p->smallImageKey), S(p->smallImageText), S(p->partyId), p->partySize,
            p->partyMax, S(p->matchSecret), S(p->joinSecret), S(p->spectateSecret), p->instance);
    fflush(out());
}

void Discord_RunCallbacks(void) {}
void Discord_ClearPresence(void) { fprintf(out(), "discord-rpc ClearPresence\n"); fflush(out()); }
void Discord_Shutdown(void) { fprintf(out(), "discord-rpc Shutdown\n"); fflush(out()); }
