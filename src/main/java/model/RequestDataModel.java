/*
 * Pairs an integer request state with an optional payload of type T. data stays null with the
 * one-argument constructor, and toString prints both.
 */
package model;

public class RequestDataModel<T> {

    private int requestState;
    private T data;

    public RequestDataModel(int requestState) {
        this.requestState = requestState;
    }

    public RequestDataModel(int requestState, T data) {
        this.requestState = requestState;
        this.data = data;
    }

    @Override
    public String toString() {
        return "RequestDataModel{" +
                "requestState=" + requestState +
                ", data=" + data +
                '}';
    }
}
