#!/usr/bin/env python3
"""Stand-in for the news app's own API server (the real one is not available).

It answers the app's Retrofit calls (src/main/java/app/api/*/*.kt) with JSON shaped like the DTOs in
src/main/java/com/nornevo/pnn/dto/**. Answers are computed from data.json (next to this file) plus
what requests stored in memory while the server runs (registered devices). Nothing is persisted.

Usage: python3 stubs/server/server.py [--port N] [--data FILE]  (binds 127.0.0.1 only, default port 8088)

Image fields in data.json that start with "/" (e.g. "/img/3.png") are turned into absolute URLs on
this server, using the request's Host header; /img/<anything>.png serves a small generated PNG.
"""
import argparse
import json
import re
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, urlsplit

DATA = json.loads((Path(__file__).resolve().parent / "data.json").read_text(encoding="utf-8"))
POSTS = sorted(DATA["posts"], key=lambda p: -p.get("publishedDate", 0))
DEVICES = {}  # deviceId -> registration fields, filled by POST /api/v5/device
LOCK = threading.Lock()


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
        shown, is_end = page_of(comments, q, default_show=20) if comments_only else (comments, True)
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

    def image(self, q, name):
        body = png(sum(name.encode()) if not name.isdigit() else int(name))
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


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
    ("GET", r"/img/([^/]+)\.png", Handler.image),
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
    httpd = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"listening on http://127.0.0.1:{port}/", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
