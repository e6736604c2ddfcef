package vet.inpulse.core.acquisitionservice.models
