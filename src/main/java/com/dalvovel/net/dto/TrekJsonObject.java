/*
 * Makes a JSONObject subclass usable with kotlinx serialization while giving it no serial
 * properties. Its nested serializer singleton is built once in a static block and returned by
 * Companion.serializer, and it describes zero elements. Encoding opens and closes an empty
 * structure. Decoding accepts only an empty structure and returns a new empty instance. Keys
 * stored through the JSONObject API are not part of this serial form.
 */
package com.dalvovel.net.dto;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Serializable
public final class TrekJsonObject extends JSONObject {

	public static final class $serializer implements GeneratedSerializer<TrekJsonObject> {
		public static final TrekJsonObject.$serializer INSTANCE;
		private static final SerialDescriptor descriptor;
		static {
			TrekJsonObject.$serializer serializer = new TrekJsonObject.$serializer();
			INSTANCE = serializer;
			// The trailing 0 is the element count, so the descriptor lists no properties, and
			// childSerializers returns an empty array to match.
			PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dalvovel.net.dto.TrekJsonObject", (GeneratedSerializer)serializer, 0);
			descriptor = (SerialDescriptor)serialDescriptor;
		}

		@Override
		public @NotNull KSerializer<?>[] childSerializers() {
			return new KSerializer[0];
		}

		@Override
		public @NotNull KSerializer<?>[] typeParametersSerializers() {
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}

		@Override
		public @NotNull SerialDescriptor getDescriptor() {
			return descriptor;
		}

		@Override
		public @NotNull TrekJsonObject deserialize(@NotNull Decoder decoder) {

			SerialDescriptor descriptor = this.getDescriptor();
			CompositeDecoder _output = decoder.beginStructure(descriptor);
			boolean done = false;
			_output.decodeSequentially();
			boolean LOOP = true;
			// Reads indices until decodeElementIndex returns -1, meaning the structure is
			// finished; any other index is a property the descriptor lacks, so it throws
			// UnknownFieldException.
			while (LOOP) {
				int exhaustive = _output.decodeElementIndex(descriptor);
				switch (exhaustive) {
					case -1: done = true; break;
					default: throw new UnknownFieldException(exhaustive);
				}
				// done ^ true equals !done, so the loop ends right after -1 is seen.
				LOOP = done ^ true;
			}
			_output.endStructure(descriptor);
			// Uses the serialization constructor with an empty seen-bitmask; nothing read from the
			// decoder is kept.
			return new TrekJsonObject(0, null);
		}

		@Override
		public void serialize(@NotNull Encoder encoder, TrekJsonObject value) {

			SerialDescriptor descriptor = this.getDescriptor();
			CompositeEncoder output = encoder.beginStructure(descriptor);
			// write$Self emits nothing, so the encoded form is always an empty structure.
			TrekJsonObject.write$Self((TrekJsonObject)value, (CompositeEncoder)output, descriptor);
			output.endStructure(descriptor);
		}

		private $serializer() {}


	}


	public static final void write$Self(@NotNull TrekJsonObject self, @NotNull CompositeEncoder output, @NotNull SerialDescriptor serialDesc) {
	}

	/**
	 * seen1 is the bitmask of decoded properties; the marker parameter only keeps this signature
	 * apart from the public no-argument constructor.
	 */
	public TrekJsonObject(int seen1, SerializationConstructorMarker serializationConstructorMarker) {
		super();
		// The class declares no fields, so no field can be missing.
		if ((seen1 & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen1, 0, $serializer.INSTANCE.getDescriptor());
		}
	}

	public TrekJsonObject() {
	}


	public static final @NotNull Companion Companion;
	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}


		public final @NotNull KSerializer<TrekJsonObject> serializer() {
			return TrekJsonObject.$serializer.INSTANCE;
		}
	}

	static {
		TrekJsonObject.Companion companion = new TrekJsonObject.Companion(null);
		Companion = companion;
	}
}
