# Checks of the whole application: every declared PLC that has a PLC number (a Codesys PLC has none) has its own.
from research.ch.cern.unicos.utilities import SemanticVerifier

class ApplicationGeneral_Template:

    def initialize(self):
        self.verifier = SemanticVerifier.getUtilityInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        plcs = [plc for plc in params[0].getPLCDeclarations() if hasattr(plc, "getPLCNumber")]
        for number in range(len(plcs)):
            self.verifier.isPlcNumberValid(number, plcs)

    def end(self):
        pass

    def shutdown(self):
        pass
