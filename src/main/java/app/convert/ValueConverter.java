/*
 * Base for two-way converters between an input and an output type. Subclasses supply convert and
 * reverseConvert. The list and map helpers apply them one element at a time, pass any exception to
 * reportError and skip that element, so one bad element does not fail the batch. The other helpers
 * parse dates to epoch milliseconds, split and join semicolon-separated values, unpack Gson and
 * org.json values, and pop fields from a stack of delimited blocks.
 */
package app.convert;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ValueConverter<Input, Output> {

	/**
	 * Separator used by splitToStack; its value is character code 25, a control character rather
	 * than printable text.
	 */
	protected final char delimiter = 25;
	/**
	 * Null when the no-argument constructor is used, and then reportError drops every exception
	 * without a trace.
	 */
	private final error.ErrorHandler errorListener;

	public ValueConverter() {
		errorListener = null;
	}

	public abstract Output convert(Input value);

	public abstract Input reverseConvert(Output value);

	/**
	 * Returns 0 for null input and for text that does not match the pattern, so a failed parse
	 * looks the same as the epoch. Parsing uses the device's default time zone.
	 */
	protected long parseDateTime(String date) {
		try {
			String pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			if (date == null) return 0;
			Date time = sdf.parse(date);
			return time.getTime();
		} catch (ParseException pe) {
			pe.printStackTrace();
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Unlike parseDateTime, a null argument throws from the precondition instead of returning 0,
	 * but a parse failure still yields 0.
	 */
	protected long parseDateTimeWithZone(String s) {
		Preconditions.checkNotNull(s);
		String pattern = "yyyy-MM-dd HH:mm:ssz";
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(s).getTime();
		} catch (Exception ignore) {
		}
		return 0;
	}

	public List<Output> convertList(List<Input> inputs) {
		List<Output> outputs = new ArrayList<Output>();
		for (Input input : inputs) {
			try {
				outputs.add(convert(input));
			} catch (Exception e) {
				reportError(e);
			}
		}
		return outputs;
	}

	public List<Input> reverseList(List<Output> inputs) {
		List<Input> outputs = new ArrayList<Input>();
		for (Output input : inputs) {
			try {
				outputs.add(reverseConvert(input));
			} catch (Exception e) {
				reportError(e);
			}
		}
		return outputs;
	}

	/**
	 * Entries with a null key are skipped without being reported, while a null value is still
	 * passed to convert.
	 */
	public <Key> Map<Key, Output> convertMap(Map<Key, Input> inputs) {
		Map<Key, Output> outputs = new HashMap<Key, Output>();
		for (Map.Entry<Key, Input> entry : inputs.entrySet()) {
			if (entry.getKey() != null) {
				try {
					outputs.put(entry.getKey(), convert(entry.getValue()));
				} catch (Exception e) {
					reportError(e);
				}
			}
		}
		return outputs;
	}

	protected Stack<String> splitToStack(String input) {
		Preconditions.checkNotNull(input);
		// The -1 limit keeps trailing empty blocks. The list is reversed before it is pushed, so
		// the first block ends on top: for blocks a, b, c the first pop returns a.
		String[] blocks = input.split(String.valueOf(delimiter), -1);
		Stack<String> s = new Stack<String>();
		List<String> list = Arrays.asList(blocks);
		Collections.reverse(list);
		s.addAll(list);
		return s;
	}

	protected int[] splitToIntArray(String input) {
		if (input.isEmpty()) {
			return new int[0];
		}
		// Undoes joinInts: split drops the empty block after the trailing semicolon, so "1;2;"
		// gives [1, 2]. A non-numeric block throws NumberFormatException.
		String[] blocks = input.split(";");
		int[] result = new int[blocks.length];
		for (int i = 0; i < blocks.length; i++) {
			result[i] = Integer.valueOf(blocks[i]);
		}
		return result;
	}

	protected List<String> splitToList(String input) {
		if (input.isEmpty()) {
			return new ArrayList<String>();
		}
		String[] blocks = input.split(";");
		ArrayList<String> result = new ArrayList<>();
		Collections.addAll(result, blocks);
		return result;
	}

	/**
	 * Returns 0 when part is null, is not valid JSON, lacks the field or holds a non-numeric value
	 * there.
	 */
	protected long getLongField(String part, String name) {
		if (part == null) return 0;
		try {
			JSONObject jpart = new JSONObject(part);
			if (jpart.has(name)) {
				return jpart.getLong(name);
			}
		} catch (JSONException e) {
		}
		return 0;
	}

	protected String joinInts(int[] ints) {
		StringBuilder sb = new StringBuilder();
		for (int i : ints) {
			sb.append(i);
			sb.append(";");
		}
		return sb.toString();
	}

	protected JsonArray toJsonArray(int[] ints) {
		JsonArray array = new JsonArray();
		for (int i : ints) {
			array.add(i);
		}
		return array;
	}

	/**
	 * Accepts text that parses as either a JSON object or a JSON array; any other text returns
	 * false.
	 */
	protected boolean isValidJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			try {
				JSONArray jsonArray = new JSONArray(json);
			} catch (JSONException e1) {
				return false;
			}
		}
		return true;
	}

	protected int[] jsonToIntArray(JsonElement element) {
		if (element == null || element instanceof JsonNull) {
			return new int[0];
		}
		// Any non-null element that is not an array fails this cast with ClassCastException.
		JsonArray array = (JsonArray) element;
		int[] ints = new int[array.size()];
		int i = 0;
		for (JsonElement item : array) {
			ints[i] = item.getAsInt();
			i++;
		}
		return ints;
	}

	protected Object[] jsonToObjectArray(JsonElement element) {
		if (element == null || element instanceof JsonNull) {
			return new Object[0];
		}
		JsonArray array = (JsonArray) element;
		Object[] objects = new Object[array.size()];
		int i = 0;
		for (JsonElement item : array) {
			objects[i] = item.isJsonObject() ? item.getAsJsonObject() : Integer.valueOf(item.getAsInt());
			i++;
		}
		return objects;
	}

	protected int[] jsonToIntArrayLenient(JsonElement element) {
		if (element == null) return new int[0];
		// An array may arrive serialized as a string; parse it first
		if (element.isJsonPrimitive()) {
			element = JsonParser.parseString(element.getAsString());
		}
		JsonArray array = (JsonArray) element;
		int[] ints = new int[array.size()];
		int i = 0;
		for (JsonElement item : array) {
			ints[i] = item.getAsInt();
			i++;
		}
		return ints;
	}

	protected String joinObjects(Object[] objects) {
		StringBuilder sb = new StringBuilder();
		for (Object i : objects) {
			sb.append(i);
			sb.append(";");
		}
		return sb.toString();
	}

	protected String popNullableString(Stack<String> s) {
		String next = s.pop();
		// The literal text null decodes to Java null; an empty stack makes pop throw
		// EmptyStackException.
		return next.equals("null") ? null : next;
	}

	protected void reportError(Exception e) {
		if (errorListener != null) {
			errorListener.onError(e);
		}
	}

	protected String joinStrings(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String i : list) {
			sb.append(i);
			sb.append(";");
		}
		return sb.toString();
	}

	public ValueConverter(error.ErrorHandler errorListener) {
		this.errorListener = errorListener;
	}

}
