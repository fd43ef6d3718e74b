// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record from six decoded fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static final class Instance<O> {
        /**
         * Only six-field groups exist here; the real Instance.group takes anywhere from one to
         * sixteen fields.
         */
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(f1.field, f2.field, f3.field, f4.field, f5.field, f6.field);
        }
    }

    public record P6<O, T1, T2, T3, T4, T5, T6>(MapCodec<T1> f1, MapCodec<T2> f2, MapCodec<T3> f3,
                                                MapCodec<T4> f4, MapCodec<T5> f5, MapCodec<T6> f6) {
        /**
         * The instance argument is ignored, and each field decodes from the same JSON object
         * rather than through DynamicOps.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> function) {
            return new RecordCodecBuilder<>(json -> function.apply(f1.decode(json), f2.decode(json), f3.decode(json),
                    f4.decode(json), f5.decode(json), f6.decode(json)));
        }
    }

    @FunctionalInterface
    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }
}
