package welsara;

import org.json.simple.JSONObject;

// A JSON object read by JsonParser: json-simple's JSONObject (a map from keys to values).
final class JsonObject extends JSONObject {
}
