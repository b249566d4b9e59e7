package location

// The geolocator's accuracy manager; the channel reads accuracy through the permissions it holds.
class AccuracyManager
