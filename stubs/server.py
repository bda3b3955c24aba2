#!/usr/bin/env python3
"""Stand-in for the guide's server, which can't be had: every answer is computed from data.json.

Listens on 127.0.0.1:18080, the address of UrlConfig.BASE_URL. Feedback, download counts and the
update info live in memory; GET /stats shows the first two, POST /update replaces the third.
POST /outage {"path": P, "count": N} answers the next N requests for path P with 503, or, with
"empty": true, as if no articles were left. Downloads come in 16 KB pieces 50 ms apart.
Start: python3 stubs/server.py
"""
import json
import os
import struct
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT = 18080
BASE = "http://127.0.0.1:%d" % PORT
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
STATE = {"feedback": [], "downloads": {}, "update": DATA["update"], "outage": {}}


def absolute(obj):
    """Paths of images and downloads become addresses on this server."""
    if isinstance(obj, list):
        return [absolute(o) for o in obj]
    if isinstance(obj, dict):
        return {k: BASE + v if isinstance(v, str) and v.startswith("/") else absolute(v) for k, v in obj.items()}
    return obj


def page_of(items, query):
    page, size = int(query.get("page", "1")), int(query.get("size", "10"))
    return items[(page - 1) * size:page * size], 1 if page * size < len(items) else 0


def png(name):
    """A small solid image whose colour comes from its name."""
    rgb = zlib.crc32(name.encode()).to_bytes(4, "big")[:3]
    raw = (b"\0" + rgb * 32) * 32

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 32, 32, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        path = url.path
        outage = STATE["outage"].get(path, {"count": 0})
        gone = outage["count"] > 0
        if gone:
            outage["count"] -= 1
            if not outage.get("empty"):
                return self.send_error(503)
        articles = [dict(a, image_url="/img/%s.png" % a["id"]) for a in sorted(DATA["articles"], key=lambda a: -a["ctime"])
                    if not gone]
        if path == "/home":
            return self.json(DATA["home"])
        if path == "/articles":
            found = [a for a in articles if a["type_id"] == q.get("type_id")
                     and (not q.get("tag") or q["tag"] in a["tags"])]
            rows, more = page_of(found, q)
            return self.json({"has_more": more, "list_style": DATA["list_style"], "list": rows})
        if path == "/more":
            rows, more = page_of(articles, q)
            return self.json({"has_more": more, "list": [
                {"detail_id": a["id"], "title": a["title"], "ctime": a["ctime"]} for a in rows]})
        if path == "/images":
            return self.json({"list": DATA["images"]})
        if path == "/games":
            return self.json(DATA["games"])
        if path == "/update":
            return self.json({"list": STATE["update"]})
        if path == "/stats":
            return self.json(STATE)
        if path == "/feedback":
            STATE["feedback"].append(q.get("content", ""))
            return self.json({"ok": 1})
        if path == "/stat/download":
            counts = STATE["downloads"]
            counts[q.get("package")] = counts.get(q.get("package"), 0) + 1
            return self.json({"ok": 1})
        if path == "/detail":
            match = [a for a in articles if a["id"] == q.get("id")]
            if match:
                page = "<html><body><h1>%s</h1><p>%s</p></body></html>" % (match[0]["title"], match[0]["title"])
                return self.send(page.encode(), "text/html; charset=utf-8")
        if path.startswith("/img/"):
            return self.send(png(path), "image/png")
        if path.startswith("/download/") and path[10:] in DATA["downloads"]:
            size = DATA["downloads"][path[10:]]
            return self.send(bytes(i % 251 for i in range(size)), "application/vnd.android.package-archive", 0.05)
        self.send_error(404)

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        if self.path == "/update":
            STATE["update"] = body
        elif self.path == "/outage":
            STATE["outage"][body["path"]] = body
        else:
            return self.send_error(404)
        self.json({"ok": 1})

    def json(self, obj):
        self.send(json.dumps(absolute(obj), ensure_ascii=False).encode(), "application/json; charset=utf-8")

    def send(self, body, kind, pause=0):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        try:
            for i in range(0, len(body), 16384):
                self.wfile.write(body[i:i + 16384])
                time.sleep(pause)
        except ConnectionError:
            pass  # a cancelled download

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
