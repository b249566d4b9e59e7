// Stand-in name for HMS push's client builder (one class: client.ApiClientBuilder).
package app.client;

public class ApiClientBuilder extends client.ApiClientBuilder {
}
