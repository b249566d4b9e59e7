// Stands in for HMS push's client builder (app.client.ApiClientBuilder too); the client it would build is HMS Core's.
package client;

public class ApiClientBuilder {
}
