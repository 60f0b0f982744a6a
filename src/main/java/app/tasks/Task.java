package app.tasks;

import java.util.concurrent.CompletableFuture;

/** A future that a caller completes. */
public class Task extends CompletableFuture<Object> {}
