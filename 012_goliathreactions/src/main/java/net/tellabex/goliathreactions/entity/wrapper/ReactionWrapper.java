package net.tellabex.goliathreactions.entity.wrapper;

/**
 * One reaction entry: the prompt text and the text to type. Either may be null.
 */
public class ReactionWrapper {

    private String description;
    private String answer;

    public ReactionWrapper(String description, String answer) {
        this.description = description;
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswer() {
        return answer;
    }
}
