// Stand-in for DataFixerUpper's Either, written for this project.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

/**
 * Holds exactly one value: a left one of type L or a right one of type R.
 */
public abstract class Either<L, R> {
    private Either() {
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    public abstract Optional<L> left();

    public abstract Optional<R> right();

    public abstract <C> C map(Function<? super L, ? extends C> leftMapper, Function<? super R, ? extends C> rightMapper);

    public <R2> Either<L, R2> mapRight(Function<? super R, ? extends R2> mapper) {
        return map(Either::left, value -> right(mapper.apply(value)));
    }

    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        private Left(L value) {
            this.value = value;
        }

        @Override
        public Optional<L> left() {
            // A null value gives an empty Optional here, whereas DataFixerUpper's Left uses
            // Optional.of, which throws on null; right() in Right below acts the same way.
            return Optional.ofNullable(value);
        }

        @Override
        public Optional<R> right() {
            return Optional.empty();
        }

        @Override
        public <C> C map(Function<? super L, ? extends C> leftMapper, Function<? super R, ? extends C> rightMapper) {
            return leftMapper.apply(value);
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        private Right(R value) {
            this.value = value;
        }

        @Override
        public Optional<L> left() {
            return Optional.empty();
        }

        @Override
        public Optional<R> right() {
            return Optional.ofNullable(value);
        }

        @Override
        public <C> C map(Function<? super L, ? extends C> leftMapper, Function<? super R, ? extends C> rightMapper) {
            return rightMapper.apply(value);
        }
    }
}
