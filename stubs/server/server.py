#!/usr/bin/env python3
"""Stand-in for the news app's own API server (the real one is not available).

It answers the app's Retrofit calls (src/main/java/app/api/*/*.kt) with JSON shaped like the DTOs in
src/main/java/com/nornevo/pnn/dto/**. Answers are computed from data.json (next to this file) plus
what requests stored in memory while the server runs (registered devices). Nothing is persisted.
It also stands in for the Trek ad SDK's ad and tracking servers (R.string.trek_ads_url and
trek_tracking_url point here): POST /api/v2/fetch makes a plain native ad from the request, and the
ad's impression/click URLs (/trek/imp|clc/<unitInstanceId>) and POST /v2/report/read record reports.

Usage: python3 stubs/server/server.py [--port N] [--data FILE]  (binds 127.0.0.1 only, default port 8088)

Image fields in data.json that start with "/" (e.g. "/img/3.png") are turned into absolute URLs on
this server, using the request's Host header; /img/<anything>.png serves a small generated PNG.
"""
import argparse
import json
import re
import secrets
import struct
import threading
import time
import zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, urlsplit

DATA = json.loads((Path(__file__).resolve().parent / "data.json").read_text(encoding="utf-8"))
POSTS = sorted(DATA["posts"], key=lambda p: -p.get("publishedDate", 0))
DEVICES = {}  # deviceId -> registration fields, filled by POST /api/v5/device
LOCK = threading.Lock()
TREK = {"ads": {}, "imp": [], "clc": [], "read": []}  # Trek ad SDK: fetched ads by unitInstanceId, and the reports
USERS = {u["id"]: dict(u) for u in DATA.get("users", [])}  # id -> profile; /api/v5/me/profile and /avatar change it
CODES = {}  # sign-in code -> user id, issued by GET /client/auth/login, exchanged once by /api/v5/auth/callback
TOKENS = {}  # token -> user id, issued by POST /api/v5/auth/callback
AVATARS = {}  # avatar file name -> (content type, bytes), uploaded by POST /api/v5/me/avatar
COLLECTS = {}  # user id -> {post id: collected-at ms}, the collections: uf/add fills, uf/fetch lists, uf/delete empties
COMMENTS = []  # comments sent by POST /api/v4/social/createComment (data.json "postComments" holds the earlier ones)
LIKES = {}  # post id -> ids of the users who liked it through /api/v4/social/addLike (on top of data.json "likes")
FEATURED = 5  # /api/v4/social/comments/feature: the newest this many comments of a post


def user_of(handler):
    """The signed-in user (a USERS entry) of a request, from its Authorization header (the token as
    the callback issued it; the app sends it as is; "Bearer <token>" is accepted too); None when the
    request carries no token this server issued."""
    token = (handler.headers.get("Authorization") or "").strip()
    if token.lower().startswith("bearer "):
        token = token[7:].strip()
    with LOCK:
        return USERS.get(TOKENS.get(token))


def ok_data(message=""):
    """ErrorData / Data {message, reason}: most DTOs declare it non-null, so it is sent on success too."""
    return {"message": message, "reason": ""}


def png(seed, w=120, h=80):
    """A solid-colour PNG whose colour depends on seed."""
    r, g, b = (seed * 67) % 200 + 40, (seed * 131) % 200 + 40, (seed * 29) % 200 + 40
    raw = (b"\x00" + bytes((r, g, b)) * w) * h
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def subcategory_names(name):
    """A category name plus the names of its sub-categories (a post tagged with a sub-category
    belongs to the parent category too)."""
    names = {name}
    for c in DATA["categories"]:
        if c["name"] == name:
            names |= {s["name"] for s in c.get("categories", [])}
    return names


def in_categories(post, param):
    """param: one category name, or several joined with commas; empty means no filter."""
    wanted = [n.strip() for n in param.split(",") if n.strip()]
    return not wanted or any(subcategory_names(n) & set(post.get("categories", [])) for n in wanted)


def page_of(items, query, default_show=10):
    """1-based page of `show` items; a missing, empty or bad number falls back to the default.
    Returns (items on the page, whether this page is the last one)."""
    def num(key, default, lo, hi):
        try:
            return max(lo, min(hi, int(query.get(key, ""))))
        except ValueError:
            return default
    page, show = num("page", 1, 1, 10**6), num("show", default_show, 1, 200)
    return items[(page - 1) * show: page * show], page * show >= len(items)


class Handler(BaseHTTPRequestHandler):
    server_version = "PnnStubServer/1.0"

    # --- helpers ---
    def url(self, u):
        """"/img/3.png" -> "http://<Host header>/img/3.png"; absolute URLs and "" stay as they are."""
        if not (isinstance(u, str) and u.startswith("/")):
            return u
        return f"http://{self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port}{u}"

    def article(self, p, banner_img=""):
        """One post in the SearchSuccess shape (ArticleDetailDto.success, SearchDto.success[])."""
        v = p.get("video", {})
        return {
            "bannerImg": self.url(banner_img), "categories": p.get("categories", []),
            "hasPttContent": "ptt" in p, "img": self.url(p.get("img", "")), "isFav": False,
            "originURL": p.get("url", ""), "postId": p["postId"], "ppf": p.get("ppf", ""),
            "publishedDate": p.get("publishedDate", 0), "reference": p.get("reference", ""),
            "shouldOpenInBrowser": p.get("shouldOpenInBrowser", False),
            "socialInfo": {"comments": p.get("comments", 0), "dislikes": p.get("dislikes", 0),
                           "hasCommented": False, "hasDisLiked": False, "hasLiked": False,
                           "likes": p.get("likes", 0)},
            "summary": p.get("summary", ""), "title": p.get("title", ""),
            "types": p.get("types", ["POST"]), "url": p.get("url", ""),
            "viewerURL": p.get("viewerURL", p.get("url", "")),
            "videoPlatform": v.get("videoPlatform", ""), "videoId": v.get("videoId", ""),
            "videoChannelImg": self.url(v.get("videoChannelImg", "")),
            "videoDescription": v.get("videoDescription", ""),
        }

    def ptt(self, p, comments):
        """PttContentDto.data (articleDetail/response/Data)."""
        t = p["ptt"]
        return {"author": t.get("author", ""), "kanban": t.get("kanban", ""), "postUuid": p["postId"],
                "date": p.get("publishedDate", 0), "title": p.get("title", ""), "message": "", "reason": "",
                "sections": [{"type": s["type"], "content": self.url(s["content"])} for s in t.get("sections", [])],
                "comments": comments}

    def send_json(self, code, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def fail(self, code, message, reason):
        self.send_json(code, {"status": "failed", "data": {"message": message, "reason": reason}, "success": None})

    def post_by_id(self, post_id):
        return next((p for p in POSTS if p["postId"] == post_id), None)

    # --- routes ---
    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        parts = urlsplit(self.path)
        path = "/" + unquote(parts.path).strip().strip("/")
        q = {k: v[-1] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        try:
            for m, pattern, fn in ROUTES:
                match = re.fullmatch(pattern, path)
                if m == method and match:
                    return fn(self, q, *match.groups())
            self.fail(404, "not found", f"no route for {method} {path}")
        except Exception as e:  # never let one request take the server down
            self.fail(500, "server error", repr(e))

    def version(self, q):
        self.send_json(200, {"status": "success", "data": DATA["version"]})

    def categories(self, q):
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {
            "_created": DATA.get("updated", 0), "_modified": DATA.get("updated", 0), "id": "categories",
            "categories": DATA["categories"]}})

    def home_categories(self, q):
        self.send_json(200, {"status": "success", "data": ok_data(),
                             "success": {"categories": DATA["homeCategories"]}})

    def posts(self, q):
        word = q.get("search", "").strip().lower()
        found = [p for p in POSTS if in_categories(p, q.get("categories", ""))
                 and word in p.get("title", "").lower()]
        self.send_json(200, {"status": "success", "data": ok_data(),
                             "success": [self.article(p) for p in page_of(found, q)[0]]})

    def banners(self, q):
        found = [(p, b["bannerImg"]) for b in DATA["banners"] if (p := self.post_by_id(b["postId"]))
                 and in_categories(p, q.get("categories", ""))]
        self.send_json(200, {"status": "success", "data": ok_data(),
                             "success": [self.article(p, img) for p, img in page_of(found, q)[0]]})

    def hot_searches(self, q):
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {"list": DATA["hotSearches"]}})

    def post_detail(self, q, post_id):
        p = self.post_by_id(post_id)
        if not p:
            return self.fail(404, "post not found", f"no post {post_id}")
        self.send_json(200, {"status": "success", "data": ok_data(), "success": self.article(p)})

    def ptt_content(self, q, post_id, comments_only=None):
        p = self.post_by_id(post_id)
        if not p or "ptt" not in p:
            return self.fail(404, "PTT content not found", f"no PTT content for post {post_id}")
        comments = p["ptt"].get("comments", [])
        shown, is_end = page_of(comments, q if comments_only else {}, default_show=20)  # content: page 1
        self.send_json(200, {"status": "success", "data": self.ptt(
            p, {"data": shown, "metadata": {"count": len(shown), "isEnd": is_end}})})

    def device(self, q):
        device_id = q.get("deviceId", "").strip()
        if not device_id:
            return self.send_json(400, {"status": "failed", "data": {"message": "deviceId is required",
                                                                        "reason": "MISSING_DEVICE_ID"}})
        entry = {k: q.get(k, "") for k in ("registrationToken", "platform", "osVersion", "appVersion")}
        entry["registeredAt"] = int(time.time() * 1000)
        with LOCK:
            verb = "updated" if device_id in DEVICES else "registered"
            DEVICES[device_id] = entry
            total = len(DEVICES)
        print(f"device {verb}: {device_id} {entry}", flush=True)
        self.send_json(200, {"status": "success", "data": ok_data(f"device {verb} ({total} known)")})

    def user_info(self, user, token=""):
        """UserInfoDto: {errorData, data: Data{avatarUrl, birthday, email, gender, id, name, token}, status}."""
        data = {k: user.get(k, "") for k in ("birthday", "email", "gender", "id", "name")}
        self.send_json(200, {"status": "success", "errorData": None,
                             "data": dict(data, avatarUrl=self.url(user.get("avatarUrl", "")), token=token)})

    def user_fail(self, code, message, reason):
        self.send_json(code, {"status": "failed", "errorData": {"message": message, "reason": reason}, "data": {}})

    def sign_in(self, q):
        """Stands in for the outside sign-in page: signs in `user` (default: the first one) and sends the
        browser back to the app (`redirect`, default pnn://auth, SettingActivity's intent-filter) with a
        fresh one-time code."""
        uid = q.get("user") or next(iter(USERS), "")
        if uid not in USERS:
            return self.user_fail(404, "no such user", f"unknown user {uid}")
        code = secrets.token_hex(8)
        with LOCK:
            CODES[code] = uid
        self.send_response(302)
        self.send_header("Location", f"{q.get('redirect') or 'pnn://auth'}?code={code}")
        self.send_header("Content-Length", "0")
        self.end_headers()

    def auth_callback(self, q):
        with LOCK:
            uid = CODES.pop(q.get("code", ""), None)
            token = secrets.token_hex(16)
            if uid:
                TOKENS[token] = uid
        if not uid:
            return self.user_fail(401, "invalid code", "the code was not issued or was already used")
        self.user_info(USERS[uid], token)

    def me(self, q):
        user = user_of(self)
        if not user:
            return self.user_fail(401, "not signed in", "missing or unknown Authorization token")
        self.user_info(user)

    def me_profile(self, q):
        user = user_of(self)
        if not user:
            return self.user_fail(401, "not signed in", "missing or unknown Authorization token")
        name = q.get("name", "").strip()
        if not name:
            return self.user_fail(400, "name is required", "EMPTY_NAME")
        with LOCK:
            user["name"] = name
        self.user_info(user)

    def me_avatar(self, q):
        user = user_of(self)
        if not user:
            return self.user_fail(401, "not signed in", "missing or unknown Authorization token")
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        msg = BytesParser(policy=policy.HTTP).parsebytes(
            b"Content-Type: " + (self.headers.get("Content-Type") or "").encode() + b"\r\n\r\n" + body)
        part = next((p for p in (msg.iter_parts() if msg.is_multipart() else [])
                     if p.get_param("name", header="content-disposition") == "upload"), None)
        data = part.get_payload(decode=True) if part else None
        if not data:
            return self.user_fail(400, "no image", "multipart part \"upload\" is missing or empty")
        with LOCK:
            name = f"{user['id']}-{len(AVATARS) + 1}"
            AVATARS[name] = (part.get_content_type(), data)
            user["avatarUrl"] = f"/avatars/{name}"
        self.user_info(user)

    def avatar(self, q, name):
        if name not in AVATARS:
            return self.fail(404, "avatar not found", f"no avatar {name}")
        kind, body = AVATARS[name]
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def collected(self, q):
        """CollectArticlesDto: the signed-in user's collected posts, newest collect first."""
        user = user_of(self)
        if not user:
            return self.fail(401, "not signed in", "missing or unknown Authorization token")
        with LOCK:
            saved = sorted(COLLECTS.get(user["id"], {}).items(), key=lambda e: -e[1])
        found = [{"post": {**self.article(p), "isFav": True}, "ts": ts} for pid, ts in saved if (p := self.post_by_id(pid))]
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {"list": found, "total": len(found)}})

    def uncollect(self, q, post_id):
        """CancelCollectDto: takes a post out of the signed-in user's collection."""
        user = user_of(self)
        if not user:
            return self.fail(401, "not signed in", "missing or unknown Authorization token")
        with LOCK:
            removed = COLLECTS.get(user["id"], {}).pop(post_id, None)
        if removed is None:
            return self.fail(404, "not collected", f"post {post_id} is not in the collection")
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {"message": f"post {post_id} removed"}})

    def comments_of(self, post_id):
        """A post's comments (data.json "postComments" plus those sent while running), newest first, in
        the Comment / CommentSuccess shape (author: ArticleAuthor / Author from the USERS entry)."""
        with LOCK:
            found = sorted((c for c in DATA.get("postComments", []) + COMMENTS if c["postId"] == post_id),
                           key=lambda c: -c["created"])
            users = {c["user"]: dict(USERS.get(c["user"], {})) for c in found}
        out = []
        for c in found:
            u, avatar = users[c["user"]], self.url(users[c["user"]].get("avatarUrl", ""))
            out.append({"_created": c["created"], "_id": c["commentId"], "_modified": c["created"],
                        "commentId": c["commentId"], "content": c["content"], "postId": c["postId"],
                        "author": {"_id": c["user"], "_sequentialId": c["user"], "avatar_l": avatar, "avatar_m": avatar,
                                   "avatar_s": avatar, "gender": u.get("gender", ""), "loginToken": "",
                                   "nickname": u.get("name", ""), "phone": "", "username": u.get("email", "")}})
        return out

    def social_post(self, post_id, need_user=False):
        """(post, signed-in user) of a social request; None after sending the failure (unknown post, or
        no signed-in user when need_user)."""
        p, user = self.post_by_id(post_id), user_of(self)
        if need_user and not user:
            return self.fail(401, "not signed in", "missing or unknown Authorization token")
        if not p:
            return self.fail(404, "post not found", f"no post {post_id}")
        return p, user

    def social_info(self, q):
        """SocialInfoDto: comment and like counts of a post, and what the signed-in user did to it."""
        if not (found := self.social_post(q.get("postId", ""))):
            return
        p, user = found
        comments = self.comments_of(p["postId"])
        with LOCK:
            likers = set(LIKES.get(p["postId"], ()))
        uid = user["id"] if user else None
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {
            "comments": len(comments), "dislikes": p.get("dislikes", 0),
            "hasCommented": any(c["author"]["_id"] == uid for c in comments), "hasDisLiked": False,
            "hasLiked": uid in likers, "likes": p.get("likes", 0) + len(likers)}})

    def social_comments(self, q):
        """ArticleCommentDto: one page (page, show; 10 by default) of a post's comments, newest first."""
        if not (found := self.social_post(q.get("postId", ""))):
            return
        comments = self.comments_of(found[0]["postId"])
        self.send_json(200, {"status": "success", "data": ok_data(),
                             "success": {"comments": page_of(comments, q)[0], "total": len(comments)}})

    def featured_comments(self, q):
        """NewCommentDto: the featured comments of a post (its newest FEATURED)."""
        if not (found := self.social_post(q.get("postId", ""))):
            return
        self.send_json(200, {"status": "success", "data": ok_data(),
                             "success": self.comments_of(found[0]["postId"])[:FEATURED]})

    def create_comment(self, q):
        """CommentDto: adds the signed-in user's comment (content, not blank) to a post."""
        if not (found := self.social_post(q.get("postId", ""), need_user=True)):
            return
        (p, user), content = found, q.get("content", "").strip()
        if not content:
            return self.fail(400, "content is required", "EMPTY_CONTENT")
        with LOCK:
            comment_id = f"c{len(COMMENTS) + 1}"
            COMMENTS.append({"commentId": comment_id, "postId": p["postId"], "user": user["id"],
                             "content": content, "created": int(time.time() * 1000)})
        self.send_json(200, {"status": "success", "data": ok_data(), "success": next(
            c for c in self.comments_of(p["postId"]) if c["commentId"] == comment_id)})

    def add_like(self, q):
        """AddLikeDto: the signed-in user likes a post (once)."""
        if not (found := self.social_post(q.get("postId", ""), need_user=True)):
            return
        (p, user), now = found, int(time.time() * 1000)
        with LOCK:
            likers = LIKES.setdefault(p["postId"], set())
            added = user["id"] not in likers
            likers.add(user["id"])
        if not added:
            return self.fail(409, "already liked", f"post {p['postId']} is already liked")
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {
            "_created": now, "_id": f"{p['postId']}-{user['id']}", "_modified": now, "postId": p["postId"], "uccuId": user["id"]}})

    def remove_like(self, q, post_id):
        """RemoveLikeDto: takes back the signed-in user's like; success tells whether there was one."""
        if not (found := self.social_post(post_id, need_user=True)):
            return
        (p, user) = found
        with LOCK:
            likers = LIKES.get(p["postId"], set())
            removed = user["id"] in likers
            likers.discard(user["id"])
        self.send_json(200, {"status": "success", "data": ok_data(), "success": removed})

    def collect(self, q, post_id):
        """CollectPostDto: puts a post into the signed-in user's collection."""
        if not (found := self.social_post(post_id, need_user=True)):
            return
        (p, user) = found
        with LOCK:
            COLLECTS.setdefault(user["id"], {}).setdefault(p["postId"], int(time.time() * 1000))
        self.send_json(200, {"status": "success", "data": ok_data(), "success": {"message": f"post {p['postId']} collected"}})

    def has_collected(self, q, post_id):
        """RemoveLikeDto (as the app reads it): whether the post is in the signed-in user's collection."""
        if not (found := self.social_post(post_id, need_user=True)):
            return
        (p, user) = found
        with LOCK:
            collected = p["postId"] in COLLECTS.get(user["id"], {})
        self.send_json(200, {"status": "success", "data": ok_data(), "success": collected})

    def image(self, q, name):
        body = png(sum(name.encode()) if not name.isdigit() else int(name))
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    # --- the Trek ad SDK's servers (R.string.trek_ads_url / trek_tracking_url point here) ---
    def trek_fail(self, code, key, message):
        """Errors {errors: [{code, key, message}]}, the SDK's error body."""
        self.send_json(code, {"errors": [{"code": str(code), "key": key, "message": message}]})

    def trek_fetch(self, q):
        """MftcAdBo -> NativeAdData {success: AdData}: a plain native ad made for the place and category asked."""
        bo = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        place, category = bo.get("placeUid") or "", (bo.get("payload") or {}).get("category") or ""
        if not place:
            return self.trek_fail(400, "placeUid", "placeUid is required")
        with LOCK:
            unit = f"{place}-{len(TREK['ads']) + 1}"
            TREK["ads"][unit] = {"placeUid": place, "category": category, "device": bo.get("device")}
        img = lambda label, w, h: {"label": label, "src": self.url(f"/img/trek-{unit}-{label}.png"), "width": w, "height": h}
        print(f"trek ad fetched: {unit} category={category!r} sdk={bo.get('sdkVersion')} mediation={bo.get('mediationVersion')}", flush=True)
        self.send_json(200, {"success": {
            "adType": "NATIVE", "advertiserName": "Trek Advertiser", "callToAction": "Learn more", "category": category,
            "imgs": [img("img_icon_hd", 200, 200), img("img_main", 600, 314)],
            "impSetting": {"impDetectPercent": 0.5, "impRefreshMillis": 1000}, "isOutAppBrowser": False, "omTag": "",
            "setId": place, "sponsor": "Trek", "suprAdSrc": {
                "bg_placeholder": self.url(f"/img/trek-{unit}-bg.png"), "height": 250, "width": 300, "isHasPopupRatio": False,
                "popupHeight": 0, "popupWidth": 0, "urlInteractivePopups": [], "vastTag": None, "widget_url": ""},
            "text": f"A sponsored pick for {category or 'every reader'}", "third_party_clc": [], "third_party_imp": [],
            "title": f"Trek ad {unit}", "unitInstanceId": unit, "url_clc": self.url(f"/trek/clc/{unit}"),
            "url_imp": self.url(f"/trek/imp/{unit}"), "url_original": f"https://advertiser.example/{category or 'all'}",
            "url_pop": "", "url_session": "", "uuid": unit, "validUntil": int(time.time() * 1000) + 3600_000,
            "imgMain": "", "imgIcon": "", "imgIconHd": ""}})

    def trek_event(self, q, kind, unit):
        """GET url_imp / url_clc of a fetched ad -> RecordDto {success, errors}."""
        if unit not in TREK["ads"]:
            return self.trek_fail(404, "unitInstanceId", f"no ad {unit}")
        with LOCK:
            TREK[kind].append(unit)
            count = TREK[kind].count(unit)
        print(f"trek {'impression' if kind == 'imp' else 'click'}: {unit} ({count})", flush=True)
        self.send_json(200, {"success": f"{kind} {unit} recorded", "errors": None})

    def trek_read(self, q):
        """ReportTrackerBo {sdkVersion, timespan, type, device, entity, location, user} -> RecordDto."""
        bo = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        entity = bo.get("entity") or {}
        if not bo.get("type") or not entity.get("id"):
            return self.trek_fail(400, "entity" if bo.get("type") else "type", "type and entity.id are required")
        with LOCK:
            TREK["read"].append(bo)
            total = len(TREK["read"])
        print(f"trek read report: {bo['type']} {entity['id']} type={entity.get('type')} "
              f"client={self.headers.get('x-dalvovel-clientid')} ({total} reports)", flush=True)
        self.send_json(200, {"success": f"report {total} recorded", "errors": None})


ROUTES = [
    ("GET", r"/api/v5/init", Handler.version),
    ("GET", r"/api/v4/categories", Handler.categories),
    ("GET", r"/api/v4/homeCategories", Handler.home_categories),
    ("GET", r"/api/v4/posts", Handler.posts),
    ("GET", r"/api/v4/banners", Handler.banners),
    ("GET", r"/api/v4/frequentsearch", Handler.hot_searches),
    ("GET", r"/api/v4/post/([^/]+)", Handler.post_detail),
    ("GET", r"/api/v5/pttContents/([^/]+)", Handler.ptt_content),
    ("GET", r"/api/v5/pttContents/([^/]+)/(comments)", Handler.ptt_content),
    ("POST", r"/api/v5/device", Handler.device),
    ("GET", r"/api/v4/social/info", Handler.social_info),
    ("GET", r"/api/v4/social/comments", Handler.social_comments),
    ("GET", r"/api/v4/social/comments/feature", Handler.featured_comments),
    ("POST", r"/api/v4/social/createComment", Handler.create_comment),
    ("POST", r"/api/v4/social/addLike", Handler.add_like),
    ("POST", r"/api/v4/social/rmLike/([^/]+)", Handler.remove_like),
    ("POST", r"/api/v4/uccu/uf/add/([^/]+)", Handler.collect),
    ("POST", r"/api/v4/uccu/uf/hasfaved/([^/]+)", Handler.has_collected),
    ("GET", r"/img/([^/]+)\.png", Handler.image),
    ("GET", r"/api/v4/uccu/uf/fetch", Handler.collected),
    ("POST", r"/api/v4/uccu/uf/delete/([^/]+)", Handler.uncollect),
    ("GET", r"/client/auth/login", Handler.sign_in),
    ("POST", r"/api/v5/auth/callback", Handler.auth_callback),
    ("GET", r"/api/v5/me", Handler.me),
    ("POST", r"/api/v5/me/profile", Handler.me_profile),
    ("POST", r"/api/v5/me/avatar", Handler.me_avatar),
    ("GET", r"/avatars/([^/]+)", Handler.avatar),
    ("POST", r"/api/v2/fetch", Handler.trek_fetch),
    ("GET", r"/trek/(imp|clc)/([^/]+)", Handler.trek_event),
    ("POST", r"/v2/report/read", Handler.trek_read),
]

if __name__ == "__main__":
    ap = argparse.ArgumentParser(description="Stand-in API server for the news app.")
    ap.add_argument("--port", type=int, default=8088)
    ap.add_argument("--data", help="another data file to answer from (default: data.json)")
    args = ap.parse_args()
    port = args.port
    if args.data:
        DATA = json.loads(Path(args.data).read_text(encoding="utf-8"))
        POSTS = sorted(DATA["posts"], key=lambda p: -p.get("publishedDate", 0))
        USERS = {u["id"]: dict(u) for u in DATA.get("users", [])}
    httpd = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"listening on http://127.0.0.1:{port}/", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
