// Stands in for Minecraft's Text: a literal message, printed without its formatting.
package net.minecraft;

public record class_2561(String text) {

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
