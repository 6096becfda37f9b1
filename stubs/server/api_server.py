#!/usr/bin/env python3
"""Stand-in for the quiz's web API, which can't be had here. Serves GET /api/ujian (the exams) and
GET /api/soal?tema_id=ID (the questions of that exam) from api_data.json beside it, on
localhost:8321, where rest.ApiClient points. An id with no questions answers 404."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'api_data.json')) as f:
    DATA = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/api/ujian':
            self.reply(200, DATA['ujian'])
        elif url.path == '/api/soal':
            tema_id = parse_qs(url.query).get('tema_id', [''])[0]
            soal = [q for q in DATA['soal'] if q['tema_id'] == tema_id]
            self.reply(200 if soal else 404, soal)
        else:
            self.reply(404, [])

    def reply(self, code, data):
        body = json.dumps({'data': data}).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', 8321), Handler).serve_forever()
