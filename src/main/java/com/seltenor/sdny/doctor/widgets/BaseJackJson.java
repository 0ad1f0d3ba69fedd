/*
 * Keeps one shared Jackson ObjectMapper behind a lazily created singleton and turns JSON text into
 * BaseBean subclasses. The mapper ignores unknown properties, so extra fields in a response do not
 * fail the parse.
 */
package com.seltenor.sdny.doctor.widgets;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class BaseJackJson {

	private static BaseJackJson BaseJackJson = null;

	private static ObjectMapper objectMapper = null;

	private BaseJackJson() {

	}

	/**
	 * The instance and the mapper are created on the first call and reused by every later call.
	 */
	public static BaseJackJson getBaseJackJson() {
		if (BaseJackJson == null) {
			BaseJackJson = new BaseJackJson();
		}
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		}
		return BaseJackJson;
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseBean> T getJsonStringToObject(String StringJson,
			Class<? extends BaseBean> clazz) {
		// On any parse or read failure the result is an empty instance of clazz when it can be created.
		BaseBean mBaseBean = newEmptyBean(clazz);
		try {
			mBaseBean = objectMapper.readValue(StringJson, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (T) mBaseBean;
	}

	private static BaseBean newEmptyBean(Class<? extends BaseBean> clazz) {
		try {
			// This needs an accessible no-argument constructor; if construction fails, a plain
			// BaseBean is returned instead of a clazz instance.
			return clazz.newInstance();
		} catch (Exception e) {
			return new BaseBean();
		}
	}
}
