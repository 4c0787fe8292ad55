/*
 * Event payloads for the trivia flow: questions fetched, a question started, an answer submitted
 * and trivia reset. Each holds public fields set once in its constructor. Unlike the scroll and
 * system events, none of them use Lombok's toString.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;

import java.util.List;

public abstract class TriviaEvent extends BaseEvent {

    public static class TriviaQuestionsFetched extends TriviaEvent {
        public List<TriviaQuestion> triviaQuestions;

        public TriviaQuestionsFetched(List<TriviaQuestion> triviaQuestions) {
            this.triviaQuestions = triviaQuestions;
        }
    }

    public static class TriviaStarted extends TriviaEvent {
        public String triviaId;

        public TriviaStarted(String triviaId) {
            this.triviaId = triviaId;
        }
    }

    public static class TriviaSubmitted extends TriviaEvent {
        public String triviaId;
        /**
         * Both the id and the question object are kept, and nothing here checks that they refer to
         * the same trivia item.
         */
        public TriviaQuestion triviaQuestion;

        public TriviaSubmitted(String triviaId, TriviaQuestion triviaQuestion) {
            this.triviaId = triviaId;
            this.triviaQuestion = triviaQuestion;
        }
    }

    public static class TriviaReset extends TriviaEvent {
        /**
         * Plain message text, rather than the full ResetTriviaResponse object.
         */
        public String msg;

        public TriviaReset(String msg) {
            this.msg = msg;
        }
    }
}
