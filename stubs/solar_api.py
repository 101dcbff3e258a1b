#!/usr/bin/env python3
"""Stand-in of the solar calculator API server, which cannot be had here (Python 3, standard library only).

POST /calculator, /share_solar_score_card and /register_rooftop take and give JSON, every value a string.
The answers come from a plain model: tariff by category -> monthly units -> kW at 120 kWh/kW/month; without
net metering only the daytime share of the use is offset. Usage: python3 stubs/solar_api.py [port] (8080).
"""
import json
import math
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

TARIFF = {"R": 6.5, "C": 9.0, "I": 8.0}   # rupees per kWh
KWH_PER_KW_MONTH = 120
DAYTIME_SHARE = 0.6                       # what solar offsets without net metering
COST_PER_KW = 50000                       # rupees
registrations = []


def calculate(bill, category, netmetering):
    """The card for a monthly bill (rupees); ValueError for a bill that is missing or not a number."""
    bill = float(bill)
    tariff = TARIFF.get(category, TARIFF["R"])
    offset_units = bill / tariff * (1 if netmetering else DAYTIME_SHARE)
    kw = offset_units / KWH_PER_KW_MONTH
    cost = kw * COST_PER_KW
    if category == "R":  # residential subsidy: 40% of the first 3 kW, 20% of the next 7
        cost -= 0.4 * min(kw, 3) * COST_PER_KW + 0.2 * min(max(kw - 3, 0), 7) * COST_PER_KW
    monthly_saving = kw * KWH_PER_KW_MONTH * tariff
    roi = round(monthly_saving * 12 / cost * 100, 1) if cost else 0.0
    band = min(6, max(1, int((roi - 6) // 4) + 1))
    co2_tonnes = kw * KWH_PER_KW_MONTH * 12 * 0.82 / 1000
    return {
        "proposed_pv_capacity": str(round(kw, 2)),
        "bill_amount": str(round(bill)),
        "billWithSolar": str(round(bill - monthly_saving)),
        "lifetimesaving": str(round(monthly_saving * 12 * 25)),
        "sanction": str(math.ceil(kw)),
        "project_cost": str(round(cost / 100000, 2)),
        "return_oninevstment": str(roi),
        "roi_image": "solar_score%d_%d.png" % (band, band),
        "treeadded": str(round(co2_tonnes * 1000 / 21)),
        "treeofftheroad": str(round(co2_tonnes / 4.6, 1)),
    }


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
            if self.path == "/calculator":
                answer = calculate(body.get("bill_amount"), body.get("type"), "netmetering" in body)
            elif self.path == "/share_solar_score_card":
                if "@" not in body.get("email", ""):
                    answer = {"status": "false", "msg": "Please enter a valid Email ID."}
                else:
                    card = calculate(body.get("bill"), body.get("type"), True)
                    print("scorecard for %s: %s" % (body["email"], json.dumps(card)), flush=True)
                    answer = {"status": "true", "msg": "Scorecard sent to " + body["email"]}
            elif self.path == "/register_rooftop":
                if not all(body.get(field) for field in ("uname", "email", "phone")):
                    answer = {"status": "false", "msg": "Name, Email ID and Phone are needed."}
                else:
                    registrations.append(body)
                    answer = {"status": "true", "msg": "Registered, number %d" % len(registrations)}
            else:
                self.send_error(404)
                return
        except (TypeError, ValueError):
            self.send_error(400)
            return
        data = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
